/*
 * Connects the four view fields of HistoryPoiAdapter.MyViewHolder to their views in a row and
 * clears them again on unbind. The constructor looks each view up by id in source, and
 * Utils.findRequiredViewAsType throws, quoting the field name, if an id is missing or the view has
 * another type.
 */
package com.dradatia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class HistoryPoiAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryPoiAdapter.MyViewHolder target;

  @UiThread
  public HistoryPoiAdapter$MyViewHolder_ViewBinding(HistoryPoiAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkingLotNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_num, "field 'tvParkingLotNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llGoLocation = Utils.findRequiredViewAsType(source, R.id.ll_go_location, "field 'llGoLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPoiAdapter.MyViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkName = null;
    target.tvParkingLotNum = null;
    target.tvAddress = null;
    target.llGoLocation = null;
  }
}
