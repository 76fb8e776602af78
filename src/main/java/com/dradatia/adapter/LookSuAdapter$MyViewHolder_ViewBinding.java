/*
 * Connects the img and deleteImg fields of LookSuAdapter.MyViewHolder to the img and delete views
 * of a row, throwing with the field name if either is missing or has another type, and nulls both
 * fields on unbind.
 */
package com.dradatia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class LookSuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LookSuAdapter.MyViewHolder target;

  @UiThread
  public LookSuAdapter$MyViewHolder_ViewBinding(LookSuAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookSuAdapter.MyViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.deleteImg = null;
  }
}
