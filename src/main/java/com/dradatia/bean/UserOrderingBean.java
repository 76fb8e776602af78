/*
 * A mutable holder for one order in progress: park and car identity, amounts by payment source,
 * coupon, state and type codes, creation time and the car's coordinates. It only stores values;
 * nothing is computed or checked. toString is its one method besides the getters and setters.
 */
package com.dradatia.bean;

/**
 * desc:正在进行中的订单
 */
public class UserOrderingBean {
    private String parkName;//停车场名称
    private String parkNum;//编码
    private String orderNum;//订单号码
    private int couponId;//优惠券
    private int type;//订单类型
    private int userId;//用户id
    /**
     * The amount fields mix types: balancePay, totalPay and weixinPay are floats, orderAmount is a
     * double and alipayPay is an int. A caller adding them therefore gets float or double
     * arithmetic, and alipayPay cannot hold fractions.
     */
    private float balancePay;//车场余额支付
    private double orderAmount;//订单金额
    private float totalPay;//结算停车费
    private float weixinPay;//微信支付
    private long createTime;//订单创建时间
    private int alipayPay;
    private int parkCarId;
    private int id;
    private int state;//订单状态
    /**
     * An int code; no values for it are defined here.
     */
    private int isAllege;

    /**
     * Coordinates are kept as text. Parse them before using them as numbers, and expect null when
     * they were never set.
     */
    private String parkCarLongitude;
    private String parkCarLatitude;

    private String parkCarNum;
    private String parkAddress;
    private int parkId;

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getParkCarLongitude() {
        return parkCarLongitude;
    }

    public void setParkCarLongitude(String parkCarLongitude) {
        this.parkCarLongitude = parkCarLongitude;
    }

    public String getParkCarLatitude() {
        return parkCarLatitude;
    }

    public void setParkCarLatitude(String parkCarLatitude) {
        this.parkCarLatitude = parkCarLatitude;
    }

    public String getParkCarNum() {
        return parkCarNum;
    }

    public void setParkCarNum(String parkCarNum) {
        this.parkCarNum = parkCarNum;
    }

    @Override
    public String toString() {
        // Lists only parkName, parkNum, orderNum and parkCarId, so amounts, state and user id
        // never appear in text built from it. A null name prints as "null".
        return "parkName:" + parkName + ",parkNum:" + parkNum + ",orderNum:" + orderNum + ",parkCarId:" + parkCarId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkNum() {
        return parkNum;
    }

    public void setParkNum(String parkNum) {
        this.parkNum = parkNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public float getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(float balancePay) {
        this.balancePay = balancePay;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    /**
     * The float argument is widened into the double field, which is why the getter's type differs
     * from this parameter. For example, 0.1f reads back as 0.10000000149011612 rather than 0.1.
     */
    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public float getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(float totalPay) {
        this.totalPay = totalPay;
    }

    public float getWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(float weixinPay) {
        this.weixinPay = weixinPay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAlipayPay() {
        return alipayPay;
    }

    public void setAlipayPay(int alipayPay) {
        this.alipayPay = alipayPay;
    }

    public int getParkCarId() {
        return parkCarId;
    }

    public void setParkCarId(int parkCarId) {
        this.parkCarId = parkCarId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsAllege() {
        return isAllege;
    }

    public void setIsAllege(int isAllege) {
        this.isAllege = isAllege;
    }
}
