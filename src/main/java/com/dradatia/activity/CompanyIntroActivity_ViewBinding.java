/*
 * Connects a CompanyIntroActivity to its layout. The constructor finds the back image, which is
 * both a field and a click target, and the title. A click on back calls onViewClicked. unbind
 * nulls both fields and detaches the listener, and throws if it is called a second time.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class CompanyIntroActivity_ViewBinding implements Unbinder {
  private CompanyIntroActivity target;

  /**
   * The back view, kept so unbind can remove its listener.
   */
  private View view2131230807;

  @UiThread
  public CompanyIntroActivity_ViewBinding(CompanyIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIntroActivity_ViewBinding(final CompanyIntroActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view, then cast. The cast throws IllegalStateException if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.base_back, "field 'baseBack' and method 'onViewClicked'");
    target.baseBack = Utils.castView(view, R.id.base_back, "field 'baseBack'", ImageView.class);
    view2131230807 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseBack = null;
    target.baseTitle = null;

    // Detaching the listener drops the view's path back to the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
