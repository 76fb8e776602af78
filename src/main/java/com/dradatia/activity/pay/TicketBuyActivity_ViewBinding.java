/*
 * Binds TicketBuyActivity's five annotated view fields by id from a root view and nulls them on
 * unbind. Each lookup fails with the quoted field name if the id is missing or the view has
 * another type. A second unbind throws because target is cleared on the first.
 */
package com.dradatia.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class TicketBuyActivity_ViewBinding implements Unbinder {
  private TicketBuyActivity target;

  @UiThread
  public TicketBuyActivity_ViewBinding(TicketBuyActivity target) {
    // The decor view is searched, so this needs the activity's content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketBuyActivity_ViewBinding(TicketBuyActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the check above catch a repeated call.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;
  }
}
