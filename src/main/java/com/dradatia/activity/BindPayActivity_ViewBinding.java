/*
 * Connects a BindPayActivity to its layout. The constructor finds the title, both text fields and
 * the submit button, and sends clicks on both submit and back to the activity's single
 * onViewClicked(View). unbind clears every field and listener, and can run only once per binding.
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

public class BindPayActivity_ViewBinding implements Unbinder {
  private BindPayActivity target;

  /**
   * Holds the submit view so unbind can detach its listener.
   */
  private View view2131231399;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131230807;

  @UiThread
  public BindPayActivity_ViewBinding(BindPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPayActivity_ViewBinding(final BindPayActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The submit view is both a field and a click target, so it is looked up once and then cast.
    // The cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'bindBtn' and method 'onViewClicked'");
    target.bindBtn = Utils.castView(view, R.id.tv_submit, "field 'bindBtn'", TextView.class);
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so the activity can tell submit from back by its id.
        target.onViewClicked(p0);
      }
    });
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
    BindPayActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.nameEt = null;
    target.codeEt = null;
    target.bindBtn = null;

    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
