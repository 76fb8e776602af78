/*
 * Connects LoginActivity's five annotated fields to layout views and routes clicks from the login,
 * forgot-password, register, WeChat and Alipay views to onViewClicked; unbind clears both. A
 * missing or mistyped id makes the lookup throw with a message naming the field or method, so the
 * layout must provide all nine ids.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Click targets are kept so unbind can remove their listeners; loginView is the same view as the
   * loginBtn field.
   */
  private View loginView;
  private View forgetPwdView;
  private View registerView;
  private View weChatLoginView;
  private View alipayLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's full decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'phoneEt'", EditText.class);
    target.pwEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'pwEt'", EditText.class);
    // tv_login is both a field and a click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.tv_login, "field 'loginBtn'", TextView.class);
    loginView = view;
    // Debounced, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background image's tap listener is set in initView, not here.
    target.ivLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
    target.tvTestVersion = Utils.findRequiredViewAsType(source, R.id.tv_test_version, "field 'tvTestVersion'", TextView.class);
    // The remaining four click targets have no fields and are only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_chat_login, "method 'onViewClicked'");
    weChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay_login, "method 'onViewClicked'");
    alipayLoginView = view;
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
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.pwEt = null;
    target.loginBtn = null;
    target.ivLoginBg = null;
    target.tvTestVersion = null;

    // After the fields are nulled, each of the five kept views has its listener removed and its
    // reference dropped.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    alipayLoginView.setOnClickListener(null);
    alipayLoginView = null;
  }
}
