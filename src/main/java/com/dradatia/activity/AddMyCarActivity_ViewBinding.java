/*
 * Binds AddMyCarActivity's input view, title and new-energy toggle text. It also installs
 * debounced listeners on the add and back views, and both call onViewClicked with the clicked
 * view. unbind clears the three fields and both listeners. tvNewEnergy gets no listener here
 * because the keyboard controller attaches its own through the lock-type proxy.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.dradatia.parking.R;

public class AddMyCarActivity_ViewBinding implements Unbinder {
  private AddMyCarActivity target;

  private View view2131231273;

  private View view2131230807;

  @UiThread
  public AddMyCarActivity_ViewBinding(AddMyCarActivity target) {
    // Uses the decor view as the search root; required lookups throw if the layout lacks an id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyCarActivity_ViewBinding(final AddMyCarActivity target, View source) {
    this.target = target;

    View view;
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", InputView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.tvNewEnergy = Utils.findRequiredViewAsType(source, R.id.tv_new_energy, "field 'tvNewEnergy'", TextView.class);
    // Both clicks go to one method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_add_my_car, "method 'onViewClicked'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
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
    AddMyCarActivity target = this.target;
    // A second unbind throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputView = null;
    target.tvTitle = null;
    target.tvNewEnergy = null;

    // Clearing both listeners releases the views' references to the activity.
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
