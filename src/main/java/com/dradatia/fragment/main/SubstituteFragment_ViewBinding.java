/*
 * Wires SubstituteFragment to its layout: the title views and plate input become fragment fields,
 * and the search and records buttons get debouncing listeners that forward the clicked view. The
 * buttons are kept only in this binding so unbind can remove their listeners.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

/**
 * Binds SubstituteFragment's title and plate input; search and records call onViewClicked.
 * unbind may run only once.
 */
public class SubstituteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked to reject a second call.
   */
  private SubstituteFragment target;

  private View tvSearchView;

  private View tvSbtRecordView;

  @UiThread
  public SubstituteFragment_ViewBinding(final SubstituteFragment target, View source) {
    this.target = target;

    View view;
    target.baseBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'baseBack'", ImageView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    // etCarNumber must be an EditText, since onViewClicked reads its text; the lookup throws if
    // the id is missing or another type.
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbt_record, "method 'onViewClicked'");
    tvSbtRecordView = view;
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
    // Taking target into a local and nulling the field first means a repeated unbind throws at the
    // check.
    SubstituteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseBack = null;
    target.baseTitle = null;
    target.etCarNumber = null;

    // Listeners are removed before the references, so the buttons stop calling the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvSbtRecordView.setOnClickListener(null);
    tvSbtRecordView = null;
  }
}
