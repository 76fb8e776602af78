/*
 * Connects TicketBuyDetailActivity's annotated view fields to the views in a layout, and clears
 * them again on unbind. Each field is looked up by its id in a source view and cast to the field's
 * type. Butter Knife's Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
package com.dradatia.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.dradatia.parking.R;

public class TicketBuyDetailActivity_ViewBinding implements Unbinder {
  private TicketBuyDetailActivity target;

  @UiThread
  public TicketBuyDetailActivity_ViewBinding(TicketBuyDetailActivity target) {
    // With no source given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketBuyDetailActivity_ViewBinding(TicketBuyDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time, rather than later on use, when the layout lacks the id.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvParkName'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", InputView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_treaty, "field 'cbCheck'", CheckBox.class);
    target.tvTreaty = Utils.findRequiredViewAsType(source, R.id.tv_treaty, "field 'tvTreaty'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketBuyDetailActivity target = this.target;
    // A binding can be cleared only once; a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.parent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvParkName = null;
    target.inputView = null;
    target.tvChange = null;
    target.etPhone = null;
    target.recyclerView = null;
    target.cbCheck = null;
    target.tvTreaty = null;
    target.btPay = null;
  }
}
