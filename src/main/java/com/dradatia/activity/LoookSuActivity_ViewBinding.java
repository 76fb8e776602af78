/*
 * Binds LoookSuActivity's view fields from its layout and wires its back button. Each annotated
 * field is filled by id through the ButterKnife helpers, which check the view's type. The
 * one-argument constructor binds against the window's decor view, so it needs the content view to
 * be set first. unbind clears every field and the click listener; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class LoookSuActivity_ViewBinding implements Unbinder {
    private LoookSuActivity target;

    /**
     * Kept so that unbind can detach the click listener installed in the constructor.
     */
    private View view7f090070;

    @UiThread
    public LoookSuActivity_ViewBinding(LoookSuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoookSuActivity_ViewBinding(final LoookSuActivity target, View source) {
        this.target = target;

        View view;
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
        target.recordAddress = Utils.findRequiredViewAsType(source, R.id.record_address, "field 'recordAddress'", TextView.class);
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
        target.recordParkingTime = Utils.findRequiredViewAsType(source, R.id.record_parking_time, "field 'recordParkingTime'", TextView.class);
        target.inputMsgEt = Utils.findRequiredViewAsType(source, R.id.input_msg_et, "field 'inputMsgEt'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.record_parking_price, "field 'priceTv'", TextView.class);
        target.tvParkingLotNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_num, "field 'tvParkingLotNum'", TextView.class);
        // The description string is used by the helper only in its error message if the id is not
        // in the layout.
        view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
        view7f090070 = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap on
        // back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoookSuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.baseTitle = null;
        target.recordAddress = null;
        target.recordTime = null;
        target.recordParkingTime = null;
        target.inputMsgEt = null;
        target.recycler = null;
        target.priceTv = null;
        target.tvParkingLotNum = null;

        view7f090070.setOnClickListener(null);
        view7f090070 = null;
    }
}
