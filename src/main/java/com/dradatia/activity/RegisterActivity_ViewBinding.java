/*
 * Connects RegisterActivity to its layout through ButterKnife, filling thirteen view fields. Four
 * views get debouncing listeners that all forward to onViewClicked: register_get_code, login_btn,
 * register_tv and base_back. Those four are also kept in fields so unbind can detach them, and
 * unbind nulls every field the constructor set. The constructor must run on a view tree that
 * contains every id; unbind may be called only once.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131296446;

  private View view2131296371;

  private View view2131296525;

  private View view2131296412;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    // Views that are both a field and a click target are found once; castView then checks the
    // type, so a wrong widget type in the layout fails here, and the message names the field.
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'registerGetCode' and method 'onViewClicked'");
    target.registerGetCode = Utils.castView(view, R.id.register_get_code, "field 'registerGetCode'", TextView.class);
    view2131296525 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // get-code view sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwEt = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwEt'", EditText.class);
    target.rePwEt = Utils.findRequiredViewAsType(source, R.id.re_pw_et, "field 'rePwEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPwTag = Utils.findRequiredViewAsType(source, R.id.new_pw_tag, "field 'newPwTag'", TextView.class);
    target.llUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'llUserProtocol'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    // base_back has only a click binding and no activity field, so it is kept solely in a field of
    // this class for unbind.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.etPhone = null;
    target.inputCode = null;
    target.registerGetCode = null;
    target.pwEt = null;
    target.rePwEt = null;
    target.loginBtn = null;
    target.checkBox = null;
    target.registerTv = null;
    target.newPwTag = null;
    target.llUserProtocol = null;
    target.llPwd = null;
    target.tvVersionNumber = null;

    // Each listener is removed before its reference is dropped, so none of the four views keeps a
    // listener that captures the activity.
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
