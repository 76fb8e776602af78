/*
 * Lists the parks attached to a coupon, binding each SpParkBean's park name into tv_area; unlike
 * the other quick adapters here, it takes its initial data list in the constructor.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.parking.R;

import java.util.List;

public class CouponDetailAdapter extends BaseQuickAdapter<UnUserCoupon.SpParkBean, BaseViewHolder> {
    public CouponDetailAdapter(int layoutResId, List<UnUserCoupon.SpParkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnUserCoupon.SpParkBean item) {
        helper.setText(R.id.tv_area, item.getPark_name());
    }
}
