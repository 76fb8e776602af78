/*
 * Looks up each view of BusinessCouponDetailActivity by id, stores it in the matching field, and
 * clears those fields again on unbind. findRequiredViewAsType fails when a view is missing or has
 * the wrong type, and its message names the field. unbind nulls all eight bound fields and may run
 * only once: a second call throws IllegalStateException, because target is already null by then.
 */
package com.dradatia.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;
import com.dradatia.view.WaveViewBySinCos;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessCouponDetailActivity_ViewBinding implements Unbinder {
  private BusinessCouponDetailActivity target;

  @UiThread
  public BusinessCouponDetailActivity_ViewBinding(BusinessCouponDetailActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCouponDetailActivity_ViewBinding(BusinessCouponDetailActivity target, View source
  ) {
    // target is kept so that unbind can clear the same activity's fields later.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.base_save_tv, "field 'tvRight'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.water_one = Utils.findRequiredViewAsType(source, R.id.water_one, "field 'water_one'", WaveViewBySinCos.class);
    target.water_two = Utils.findRequiredViewAsType(source, R.id.water_two, "field 'water_two'", WaveViewBySinCos.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the guard above instead of
    // clearing the fields again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.recyclerView = null;
    target.water_one = null;
    target.water_two = null;
  }
}
