/*
 * Binds parking-space rows for a quick-adapter list, showing the space number and styling the
 * unlock and reservation actions from each item's state and the adapter-wide mType. Only state 0
 * rows register child click listeners, on ll_open_lock and ll_yuyue, so the host's child-click
 * handler hears taps only on free spaces. State 1 rows get the disabled colours and icons and
 * register none. mType is shared by every row, so a change through setType shows only on rows
 * bound after it.
 */
package com.dradatia.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.ParkingLotBean;
import com.dradatia.parking.R;

public class ParkingLotAdapter extends BaseQuickAdapter<ParkingLotBean,BaseViewHolder>{

    /**
     * Order mode: 1 marks an in-progress order, which disables the reservation look on free
     * spaces. Any other value, including the default 0 left by the one-argument constructor, keeps
     * reservation styled as available.
     */
    private int mType;

    public ParkingLotAdapter(int layoutResId, int type) {
        super(layoutResId);
        mType = type;
    }


    public ParkingLotAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingLotBean item) {

        //设置条目内容
        helper.setText(R.id.tv_parking_lot_num,"车位编号："+item.getParkCarNum());
        // State 0 is a free space and 1 an occupied one. Any other state matches neither branch
        // and leaves the row's text colours and icons as they were.
        if(item.getState() == 0)
        {//可停
            helper.setTextColor(R.id.tv_parking_lot_num,Color.parseColor("#444444"));
            helper.setTextColor(R.id.tv_open_lock,Color.parseColor("#45bcc6"));
            helper.setTextColor(R.id.tv_yuyue,Color.parseColor("#45bcc6"));
            helper.setImageResource(R.id.iv_open_lock,R.drawable.parking_lot_open_lock);
            helper.setImageResource(R.id.iv_yuyue,R.drawable.parking_lot_yuyue);
            helper.addOnClickListener(R.id.ll_open_lock).addOnClickListener(R.id.ll_yuyue);


            // The branch below restyles what was just set. For mType 1 the reservation text and
            // icon switch to the disabled look used for occupied spaces, while unlock stays
            // active.
            if(mType == 1)
            {//进行中的订单
                helper.setTextColor(R.id.tv_parking_lot_num,Color.parseColor("#444444"));
                helper.setTextColor(R.id.tv_open_lock,Color.parseColor("#45bcc6"));
                helper.setTextColor(R.id.tv_yuyue,Color.parseColor("#999999"));
                helper.setImageResource(R.id.iv_open_lock,R.drawable.parking_lot_open_lock);
                helper.setImageResource(R.id.iv_yuyue,R.drawable.parking_lot_no_yuyue);
                helper.addOnClickListener(R.id.ll_open_lock);

            }else{//0为默认条件 预约订单

                helper.setTextColor(R.id.tv_parking_lot_num,Color.parseColor("#444444"));
                helper.setTextColor(R.id.tv_open_lock,Color.parseColor("#45bcc6"));
                helper.setTextColor(R.id.tv_yuyue,Color.parseColor("#45bcc6"));
                helper.setImageResource(R.id.iv_open_lock,R.drawable.parking_lot_open_lock);
                helper.setImageResource(R.id.iv_yuyue,R.drawable.parking_lot_yuyue);
                helper.addOnClickListener(R.id.ll_open_lock).addOnClickListener(R.id.ll_yuyue);
            }
        }else if (item.getState() == 1)
        {//不可停
            helper.setTextColor(R.id.tv_parking_lot_num,Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_open_lock,Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_yuyue,Color.parseColor("#999999"));
            helper.setImageResource(R.id.iv_open_lock,R.drawable.parking_lot_no_open_lock);
            helper.setImageResource(R.id.iv_yuyue,R.drawable.parking_lot_no_yuyue);

        }

    }
}
