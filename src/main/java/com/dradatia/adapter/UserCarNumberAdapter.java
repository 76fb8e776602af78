/*
 * Lists the user's plates, with the default plate (isDefault 1) on a background colour distinct
 * from the others.
 */
package com.dradatia.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.parking.R;

public class UserCarNumberAdapter extends BaseQuickAdapter<UserCarNumberBean, BaseViewHolder> {

    public UserCarNumberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCarNumberBean item) {
        helper.setText(R.id.tv_car_number,item.getCarNumber());
        // Both branches set the colour, so a recycled row never keeps a previous plate's default
        // highlight.
        if(item.getIsDefault() == 1){
            helper.setBackgroundColor(R.id.ll_content, Color.parseColor("#068D9F"));
        }else{
            helper.setBackgroundColor(R.id.ll_content,Color.parseColor("#45BCC6"));
        }
    }
}
