/*
 * Binds ActivityTv's title and body TextViews and sets a debounced listener on the back view that
 * calls onViewClicked. unbind clears those fields and removes the listener, and it throws if it is
 * called a second time.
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

public class ActivityTv_ViewBinding implements Unbinder {
  private ActivityTv target;

  private View view2131230807;

  @UiThread
  public ActivityTv_ViewBinding(ActivityTv target) {
    // Searches the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTv_ViewBinding(final ActivityTv target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed through.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.text = null;

    // Removing the listener drops the view's reference to the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
