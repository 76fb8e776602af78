/*
 * Finds MyCarActivity's views by id under a root view and assigns them to its fields. It connects
 * the add button, back button and nearby-parking row to the single onViewClicked(View) handler,
 * which tells them apart by view id. The add button is both a field and a click source, so it is
 * looked up once and then cast. Every click goes through a debouncing listener. unbind reverses
 * each field assignment and listener, and it throws if called again because target is cleared at
 * its start.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  private View floatAddView;

  private View baseBackView;

  private View rlNearbyParkView;

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    // The window's decor view is used as the root when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarActivity_ViewBinding(final MyCarActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.float_add, "field 'fab' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the hierarchy again.
    target.fab = Utils.castView(view, R.id.float_add, "field 'fab'", FloatingActionButton.class);
    floatAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; all three listeners
        // do the same.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    baseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nearby_park, "method 'onViewClicked'");
    rlNearbyParkView = view;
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
    MyCarActivity target = this.target;
    // Guards against a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.rv = null;
    target.swipeRefresh = null;
    target.rlEmptyView = null;
    target.fab = null;

    // Listeners are removed as well as the fields being nulled, since each anonymous listener
    // holds a reference to the activity.
    floatAddView.setOnClickListener(null);
    floatAddView = null;
    baseBackView.setOnClickListener(null);
    baseBackView = null;
    rlNearbyParkView.setOnClickListener(null);
    rlNearbyParkView = null;
  }
}
