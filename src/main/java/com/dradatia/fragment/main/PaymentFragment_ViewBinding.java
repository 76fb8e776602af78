/*
 * Wires PaymentFragment to its inflated layout: the constructor finds each required view in
 * source, writes it into the fragment's fields and gives each click target a debouncing listener
 * that forwards to onViewClicked, and unbind undoes both. The binding keeps its own reference to
 * every clicked view, including three (ticket, record, nearby park) that have no field on the
 * fragment, so unbind can detach their listeners. Construct it only after the layout exists, and
 * call unbind once the views are no longer used.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;
import com.dradatia.view.vertical_vp.VerticalViewPager;

/**
 * Binds PaymentFragment's views; its eight click targets all call onViewClicked. unbind may run
 * only once.
 */
public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to detect a second call.
   */
  private PaymentFragment target;

  /**
   * Each of these view fields keeps a clicked view so unbind can remove its listener; they are set
   * to null only in unbind.
   */
  private View ivUpArrowView;

  private View ivDownArrowView;

  private View tvRelieveBindView;

  private View tvAddCarView;

  private View tvMyCarView;

  private View tvTicketView;

  private View tvRecordView;

  private View tvNearbyParkView;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException if an id is
   * missing from source or the view has the wrong type, so a layout change that drops one of these
   * ids breaks construction.
   */
  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.baseBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'baseBack'", ImageView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", VerticalViewPager.class);
    target.tvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'tvCarCount'", TextView.class);
    // Views that are both a field and a click target are looked up once with findRequiredView and
    // then cast with castView, so the same view object is stored in the field, kept in
    // ivUpArrowView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onViewClicked'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    ivUpArrowView = view;
    // The listener captures the target parameter, so the view keeps the fragment reachable until
    // unbind sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_arrow, "field 'ivDownArrow' and method 'onViewClicked'");
    target.ivDownArrow = Utils.castView(view, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
    ivDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field rlCarRecord is bound to the rl_container id; the names differ, so look for
    // rl_container when changing the layout.
    target.rlCarRecord = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlCarRecord'", RelativeLayout.class);
    target.recordAddress = Utils.findRequiredViewAsType(source, R.id.record_address, "field 'recordAddress'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordParkingPrice = Utils.findRequiredViewAsType(source, R.id.record_parking_price, "field 'recordParkingPrice'", TextView.class);
    target.recordParkingTime = Utils.findRequiredViewAsType(source, R.id.record_parking_time, "field 'recordParkingTime'", TextView.class);
    target.recordParkingSu = Utils.findRequiredViewAsType(source, R.id.record_parking_su, "field 'recordParkingSu'", TextView.class);
    target.tvNoCarRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_car_record, "field 'tvNoCarRecord'", TextView.class);
    target.ivOutMoney = Utils.findRequiredViewAsType(source, R.id.iv_out_money, "field 'ivOutMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_relieve_bind, "field 'tvRelieveBind' and method 'onViewClicked'");
    target.tvRelieveBind = Utils.castView(view, R.id.tv_relieve_bind, "field 'tvRelieveBind'", TextView.class);
    tvRelieveBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParkingLotNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_num, "field 'tvParkingLotNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onViewClicked'");
    target.tvAddCar = Utils.castView(view, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_car, "field 'tvMyCar' and method 'onViewClicked'");
    target.tvMyCar = Utils.castView(view, R.id.tv_my_car, "field 'tvMyCar'", TextView.class);
    tvMyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_ticket, tv_record and tv_nearby_park are click targets only: no fragment field is set, so
    // PaymentFragment can tell them apart only by the id of the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onViewClicked'");
    tvTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby_park, "method 'onViewClicked'");
    tvNearbyParkView = view;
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
    // Reads target into a local and nulls the field before clearing anything, so a second call
    // throws IllegalStateException at the check.
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment; fragment code that runs after unbind will find them
    // null.
    target.baseBack = null;
    target.baseTitle = null;
    target.vp = null;
    target.tvCarCount = null;
    target.ivUpArrow = null;
    target.ivDownArrow = null;
    target.rlCarRecord = null;
    target.recordAddress = null;
    target.recordTime = null;
    target.recordParkingPrice = null;
    target.recordParkingTime = null;
    target.recordParkingSu = null;
    target.tvNoCarRecord = null;
    target.ivOutMoney = null;
    target.tvRelieveBind = null;
    target.tvParkingLotNum = null;
    target.tvAddCar = null;
    target.tvMyCar = null;

    // Removes each listener before dropping the reference; otherwise a view kept alive elsewhere
    // would still call onViewClicked on a fragment whose fields are null.
    ivUpArrowView.setOnClickListener(null);
    ivUpArrowView = null;
    ivDownArrowView.setOnClickListener(null);
    ivDownArrowView = null;
    tvRelieveBindView.setOnClickListener(null);
    tvRelieveBindView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    tvMyCarView.setOnClickListener(null);
    tvMyCarView = null;
    tvTicketView.setOnClickListener(null);
    tvTicketView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvNearbyParkView.setOnClickListener(null);
    tvNearbyParkView = null;
  }
}
