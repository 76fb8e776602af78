/*
 * Binds ParkingRecordsActivity's annotated fields to views found under a source view, and sends
 * clicks on the back icon and the title-bar action to onViewClicked. The one-argument constructor
 * uses the activity window's decor view as that source. unbind clears every bound field and both
 * click listeners, and it can run only once.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class ParkingRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private ParkingRecordsActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same applies to baseSaveTvView.
   */
  private View baseBackView;

  private View baseSaveTvView;

  @UiThread
  public ParkingRecordsActivity_ViewBinding(ParkingRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingRecordsActivity_ViewBinding(final ParkingRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.base_back, "field 'baseBack' and method 'onViewClicked'");
    target.baseBack = Utils.castView(view, R.id.base_back, "field 'baseBack'", ImageView.class);
    baseBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so a double tap does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.base_save_tv, "field 'baseSaveTv' and method 'onViewClicked'");
    target.baseSaveTv = Utils.castView(view, R.id.base_save_tv, "field 'baseSaveTv'", TextView.class);
    baseSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseBack = null;
    target.baseTitle = null;
    target.rv = null;
    target.baseSaveTv = null;
    target.swipeRefresh = null;

    // Removing the listeners stops the views from holding a reference back to the activity after
    // unbind.
    baseBackView.setOnClickListener(null);
    baseBackView = null;
    baseSaveTvView.setOnClickListener(null);
    baseSaveTvView = null;
  }
}
