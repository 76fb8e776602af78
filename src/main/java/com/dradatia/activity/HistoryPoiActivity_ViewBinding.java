/*
 * Connects a HistoryPoiActivity to its layout. The constructor finds the title, the XRecyclerView
 * and the empty view, and sends clicks on base_back to onViewClicked. unbind nulls those fields
 * and detaches the listener, and throws if it is called twice.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dradatia.parking.R;

public class HistoryPoiActivity_ViewBinding implements Unbinder {
  private HistoryPoiActivity target;

  /**
   * Holds the back view so its listener can be detached.
   */
  private View view2131230807;

  @UiThread
  public HistoryPoiActivity_ViewBinding(HistoryPoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPoiActivity_ViewBinding(final HistoryPoiActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    // Throws if the view with this id is not an XRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
    // Kept as a plain View, so no type check is made. Any view with this id is accepted.
    target.mView = Utils.findRequiredView(source, R.id.empty, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.recycler = null;
    target.mView = null;

    // Clearing the listener removes the view's reference to the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
