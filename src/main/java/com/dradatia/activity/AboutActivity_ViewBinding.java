/*
 * Wires AboutActivity's views and click handlers. The constructor finds the two TextViews and
 * three clickable views in the given root and assigns the TextViews to the activity's fields. It
 * also installs debounced listeners on the clickable views, and each listener forwards to
 * onViewClicked. The clickable views are kept in fields only so that unbind can detach their
 * listeners. Required lookups throw when an id is missing, so binding must happen after the layout
 * is inflated.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131230807;

  private View view2131231171;

  private View view2131231180;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, which guards
    // against double taps launching two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_company, "method 'onViewClicked'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xieyi, "method 'onViewClicked'");
    view2131231180 = view;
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
    AboutActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.versionTv = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
  }
}
