/*
 * Binds PaySuccessSuActivity's annotated fields to views found under a source view, and sends
 * clicks on the submit button and the back icon to onViewClicked. The back icon is bound for
 * clicks only, with no field. unbind nulls each bound field, removes both click listeners and
 * throws if it is called a second time.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class PaySuccessSuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private PaySuccessSuActivity target;

  /**
   * Kept only so unbind can detach the submit button's listener.
   */
  private View commitBtnView;

  private View baseBackView;

  @UiThread
  public PaySuccessSuActivity_ViewBinding(PaySuccessSuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessSuActivity_ViewBinding(final PaySuccessSuActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.recordAddress = Utils.findRequiredViewAsType(source, R.id.record_address, "field 'recordAddress'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordParkingTime = Utils.findRequiredViewAsType(source, R.id.record_parking_time, "field 'recordParkingTime'", TextView.class);
    target.inputMsgEt = Utils.findRequiredViewAsType(source, R.id.input_msg_et, "field 'inputMsgEt'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.record_parking_price, "field 'priceTv'", TextView.class);
    // The description string is used in the error thrown when the id is absent or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commintBtn' and method 'onViewClicked'");
    target.commintBtn = Utils.castView(view, R.id.commit_btn, "field 'commintBtn'", TextView.class);
    commitBtnView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, which keeps a double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParkingLotNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_num, "field 'tvParkingLotNum'", TextView.class);
    // The back icon has no field in the activity, so only the view lookup and its click listener
    // are set up.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    baseBackView = view;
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
    PaySuccessSuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.recordAddress = null;
    target.recordTime = null;
    target.recordParkingTime = null;
    target.inputMsgEt = null;
    target.recycler = null;
    target.priceTv = null;
    target.commintBtn = null;
    target.tvParkingLotNum = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    baseBackView.setOnClickListener(null);
    baseBackView = null;
  }
}
