/*
 * Wires the map fragment's layout into it: the constructor looks up eight views into fields and
 * attaches a click listener to seven views, each of which passes the clicked view to the
 * fragment's onViewClick. Each view that gets a listener is also kept in a field here, because
 * unbind must reach it to remove the listener even where the fragment has no field for it. unbind
 * may run only once, after which both the fragment's fields and these references are null.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dradatia.parking.R;
import com.dradatia.view.TimeTextView;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the six View
   * fields below.
   */
  private View llTopSearchView;

  private View llGoMyLocationView;

  private View tvYuyueCancelView;

  private View tvYuyueOpenLockView;

  private View llYuyueOkNavView;

  private View ivTicketAdView;

  private View ivTicketCloseView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, and the quoted text names
    // the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    View view;
    // This view is both a field and a click source, so it is looked up once untyped, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_top_search, "field 'llTopSearch' and method 'onViewClick'");
    target.llTopSearch = Utils.castView(view, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    llTopSearchView = view;
    // A debouncing listener ignores further clicks, on this or any other debounced view, until its
    // posted re-enable runs, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlAD = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAD'", RelativeLayout.class);
    target.llSubscribeOk = Utils.findRequiredViewAsType(source, R.id.ll_yuyue_ok, "field 'llSubscribeOk'", LinearLayout.class);
    target.tvSubscribeTimeDown = Utils.findRequiredViewAsType(source, R.id.yu_end_time, "field 'tvSubscribeTimeDown'", TimeTextView.class);
    target.tvSubscribeSuccessParkName = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_ok_park_name, "field 'tvSubscribeSuccessParkName'", TextView.class);
    target.tvSubscribeSuccessParkingLotName = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_ok_parking_lot_num, "field 'tvSubscribeSuccessParkingLotName'", TextView.class);
    // Only a listener is attached here; the fragment has no field for this view, so unbind only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.ll_go_my_location, "method 'onViewClick'");
    llGoMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue_cancel, "method 'onViewClick'");
    tvYuyueCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue_open_lock, "method 'onViewClick'");
    tvYuyueOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuyue_ok_nav, "method 'onViewClick'");
    llYuyueOkNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ticket_ad, "method 'onViewClick'");
    ivTicketAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ticket_close, "method 'onViewClick'");
    ivTicketCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.llTopSearch = null;
    target.rlAD = null;
    target.llSubscribeOk = null;
    target.tvSubscribeTimeDown = null;
    target.tvSubscribeSuccessParkName = null;
    target.tvSubscribeSuccessParkingLotName = null;

    // Removing each listener drops the anonymous class that captures target, so a view that
    // outlives the fragment no longer keeps it reachable.
    llTopSearchView.setOnClickListener(null);
    llTopSearchView = null;
    llGoMyLocationView.setOnClickListener(null);
    llGoMyLocationView = null;
    tvYuyueCancelView.setOnClickListener(null);
    tvYuyueCancelView = null;
    tvYuyueOpenLockView.setOnClickListener(null);
    tvYuyueOpenLockView = null;
    llYuyueOkNavView.setOnClickListener(null);
    llYuyueOkNavView = null;
    ivTicketAdView.setOnClickListener(null);
    ivTicketAdView = null;
    ivTicketCloseView.setOnClickListener(null);
    ivTicketCloseView = null;
  }
}
