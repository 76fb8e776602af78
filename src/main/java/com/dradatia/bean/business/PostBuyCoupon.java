package com.dradatia.bean.business;

/**
 * desc:购买停车券的一项(id 为停车券 id，num 为数量)，随 couponOrderDetails 提交
 */
public class PostBuyCoupon {

    private int id;
    private int num;

    public PostBuyCoupon(int id, int num) {
        this.id = id;
        this.num = num;
    }
}
