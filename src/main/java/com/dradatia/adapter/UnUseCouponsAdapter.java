/*
 * Binds the user's unused coupons. When built with state 1, it also marks each coupon's use button
 * as usable or not for a given amount and park. The constructor's state, money and parkId stay
 * fixed for the adapter's lifetime. Text, unit and tips come from the coupon alone, and only the
 * use button's background reflects eligibility. The use and send click listeners are registered on
 * every row either way.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

import java.util.ArrayList;
import java.util.List;

public class UnUseCouponsAdapter extends BaseQuickAdapter<UnUserCoupon,BaseViewHolder>{


    /**
     * 1 turns on the eligibility check against mMoney and mParkId; any other value gives every
     * coupon the usable background.
     */
    private int mState;
    /**
     * Amount checked against each coupon's fullPrice threshold; mParkId is matched against the
     * coupon's park list.
     */
    private float mMoney;
    private int mParkId;

    public UnUseCouponsAdapter(int layoutResId,int state,float money,int parkId) {
        super(layoutResId);
        mState = state;
        mMoney = money;
        mParkId = parkId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnUserCoupon item) {

        helper.setText(R.id.tv_quan_price,item.getDiscount()+"");

        helper.setText(R.id.tv_quan_name,item.getCouponName());
        helper.setText(R.id.tv_quan_end_time,"有效期至："+ RogerDateUtils.getDateToString(item.getActiveTime()));
        helper.setVisible(R.id.tv_coupon_used,true);
        helper .setText(R.id.tv_coupon_used,"立即使用");
        helper.addOnClickListener(R.id.tv_coupon_used);
        helper.addOnClickListener(R.id.iv_send);
        // Every coupon here gets the deduction background, whatever its type.
        helper.setBackgroundRes(R.id.ll_bg,R.drawable.coupon_deduction_bg);

        if(item.getType() == 3){//小时优惠券
            helper.setText(R.id.tv_unit,"小时");
            helper.setVisible(R.id.tv_max_price_tip,false);
            helper.setVisible(R.id.tv_can_use_tips,false);
        }else {


            if(item.getType() == 2){//现金抵用卷
                helper.setText(R.id.tv_unit,"元");

            }else {

                helper.setText(R.id.tv_unit,"折");

            }

            if(item.getFullPrice() == 0){//无门槛
                helper.setVisible(R.id.tv_can_use_tips,true).setText(R.id.tv_can_use_tips,"无门槛");
            }else {
                helper.setVisible(R.id.tv_can_use_tips,true).setText(R.id.tv_can_use_tips,"满"+item.getFullPrice()+"元使用");

            }

            // Unlike the threshold tip, the cap tip depends only on maxPrice being non-zero.
            if(item.getMaxPrice() != 0){//显示最高优惠上限
                helper.setVisible(R.id.tv_max_price_tip,true).setText(R.id.tv_max_price_tip,"最高优惠上限:"+item.getMaxPrice()+"元");

            }else {
                helper.setVisible(R.id.tv_max_price_tip,false);
            }
        }






        if(mState == 1)
        {//有传值过来


            // The coupon's park list decides eligibility. A null list skips the park check. An
            // empty list counts as valid everywhere, with no type or threshold check. A single
            // entry passes when its id is 0 or equals mParkId. With several entries, mParkId must
            // be among their ids.
            if(item.getSpPark()!=null){

                if(item.getSpPark().size() == 1){

                    int parkId = item.getSpPark().get(0).getId();
                    if(parkId == 0)
                    {//指定停车场id 等于0表示全场通用
                        // The same rule applies in each case that passes the park check: hour
                        // coupons (type 3) are always usable, and other types need fullPrice <=
                        // mMoney. With mMoney 30, a fullPrice of 20 passes and 50 fails.
                        if(item.getType() == 3)
                        {//小时优惠券
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);

                        }else if(item.getFullPrice() <= mMoney)
                        {//满xx元使用
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
                        }else{//不满足条件
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                        }

                    }else if(parkId == mParkId)
                    {//指定停车场与当前停车场一致
                        if(item.getType() == 3)
                        {//小时优惠券
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);

                        }else if(item.getFullPrice() <= mMoney)
                        {//满xx元使用
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
                        }else{//不满足条件
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                        }

                    }else {
                        // A single park that is neither universal (id 0) nor the current one rules
                        // the coupon out.
                        helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                    }


                }else if(item.getSpPark().size() == 0){
                    //全场通用 适用
                    helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
                }else{
                    // Collects the ids so contains can test mParkId. With ids 5 and 8 and mParkId
                    // 8, the coupon goes on to the type and threshold check.
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i <item.getSpPark().size() ; i++) {
                        int parkId = item.getSpPark().get(i).getId();
                        list.add(parkId);
                    }
                    if(list.contains(mParkId))
                    {
                        if(item.getType() == 3)
                        {//小时优惠券
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);

                        }else if(item.getFullPrice() <= mMoney)
                        {//满xx元使用
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
                        }else{//不满足条件
                            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                        }
                    }else {
                        helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                    }
                }

            }else {

                // With no park list at all, only the type and threshold rule applies.
                if(item.getType() == 3)
                {//小时优惠券
                    helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);

                }else if(item.getFullPrice() <= mMoney)
                {//满xx元使用
                    helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
                }else{//不满足条件
                    helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
                }

            }

        }else{
            // Without state 1, the amount and park are ignored and every coupon shows the usable
            // background.
            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
        }



    }
}
