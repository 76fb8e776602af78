/*
 * Shows the user's plates as a single-choice list and tracks the choice by row index in
 * selectedPosition. convert draws the selected icon on the matching row, and selectedPosition(int)
 * moves the choice and redraws.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.parking.R;

public class SelectCarNumberAdapter extends BaseQuickAdapter<UserCarNumberBean, BaseViewHolder> {

   /**
    * Starts at 0, so the first plate is selected until another is picked.
    */
   private int selectedPosition = 0;
    public SelectCarNumberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCarNumberBean item) {
            if(helper.getAdapterPosition()==selectedPosition){
                helper.setImageResource(R.id.iv_select_icon, R.drawable.open_lock_ok);

            }else{
                helper.setImageResource(R.id.iv_select_icon,R.drawable.un_selected_car_number_icon);
            }

            helper.setText(R.id.tv_car_number,item.getCarNumber());

    }


    public UserCarNumberBean getSelectedCarNumberBean(){

        // Needs a non-empty list and an index still in range, or List.get throws.
        return  getData().get(selectedPosition);
    }

    public void selectedPosition(int position){
        // Picking the current row does nothing. Any other index redraws all rows so both the old
        // and new rows swap icons.
        if(selectedPosition==position){
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
