/*
 * Connects PersonCenterFragment to its layout: six views go into the fragment's fields, and ten
 * rows get debouncing click listeners that pass the clicked view to onViewClicked, which picks the
 * screen by view id. None of the ten rows is stored on the fragment; the binding keeps them in its
 * own fields only so unbind can take their listeners off. The constructor needs an inflated layout
 * holding every id used here, and unbind clears fields and listeners in one pass.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PersonCenterFragment's header views; each of the ten rows calls onViewClicked. unbind may
 * run only once.
 */
public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; its null state marks the binding as
   * released.
   */
  private PersonCenterFragment target;

  /**
   * One field per clickable row, in the same order as the constructor binds them and unbind
   * releases them.
   */
  private View tvWalletView;

  private View tvMyCarView;

  private View tvParkingRecordView;

  private View tvTicketView;

  private View tvCouponView;

  private View tvHistoryPoiView;

  private View tvMessageView;

  private View tvBindPayView;

  private View tvSettingView;

  private View tvAboutView;

  /**
   * Each Utils lookup is required and throws IllegalStateException when the id is absent or of the
   * wrong class, so all these ids must exist in the fragment's layout or construction fails.
   */
  @UiThread
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    View view;
    target.baseBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'baseBack'", ImageView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    // ivHead is typed as CircleImageView; if the view at iv_head is another class, the lookup
    // throws.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Rows are fetched with findRequiredView only, as no fragment field needs them; the
    // description string names just the method, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    tvWalletView = view;
    // Each anonymous listener captures the target argument and forwards the clicked view
    // unchanged, so onViewClicked sees the row's own id, for example tv_coupon, and opens the
    // coupon screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_car, "method 'onViewClicked'");
    tvMyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parking_record, "method 'onViewClicked'");
    tvParkingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onViewClicked'");
    tvTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClicked'");
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_poi, "method 'onViewClicked'");
    tvHistoryPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_pay, "method 'onViewClicked'");
    tvBindPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutView = view;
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
    PersonCenterFragment target = this.target;
    // A null target means unbind already ran; the exception stops a second pass that would
    // otherwise fail on the nulled row fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the binding is marked released, while the local variable still
    // holds the fragment for the steps below.
    this.target = null;

    // Nulls the six header fields; fragment code that reads them after unbind gets null.
    target.baseBack = null;
    target.baseTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBalance = null;

    // Detaches each listener before dropping the row reference, so a row view that outlives the
    // binding no longer calls back into the fragment.
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvMyCarView.setOnClickListener(null);
    tvMyCarView = null;
    tvParkingRecordView.setOnClickListener(null);
    tvParkingRecordView = null;
    tvTicketView.setOnClickListener(null);
    tvTicketView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvHistoryPoiView.setOnClickListener(null);
    tvHistoryPoiView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvBindPayView.setOnClickListener(null);
    tvBindPayView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}
