/*
 * Binds SuggestionActivity's four fields and its click handler to the views under a root view, and
 * undoes this in unbind. The confirm view is both a field (tvOk) and a click target, so it is
 * looked up once and then cast. The back view only gets a listener. Both clickable views are
 * stored so unbind can remove their listeners, and target is nulled so a second unbind throws.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View view2131231349;

  private View view2131230807;

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // One lookup serves both uses: castView checks that the same view is a TextView, and the
    // quoted text names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131231349 = view;
    // Debounced, so a quick second tap does not send the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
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
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.etMessage = null;
    target.tvOk = null;
    target.etRemark = null;

    // Listeners are cleared before the references, so neither view calls into the activity
    // afterward.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
