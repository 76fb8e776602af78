/*
 * Shows a list of UserParkBean entries through BaseQuickAdapter, writing each entry's park name
 * into the row's tv text view of the layout given to the constructor.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UserParkBean;
import com.dradatia.parking.R;

public class AdminParkListAdapter extends BaseQuickAdapter<UserParkBean, BaseViewHolder> {
    public AdminParkListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserParkBean item) {
        helper.setText(R.id.tv, item.getParkName());
    }
}
