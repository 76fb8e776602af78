/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation and maps each method
 * to one server path with its parameters sent as query, form or body parts. Most methods return an
 * Observable of ApiResultBean wrapping a typed payload. The four paged list calls that take
 * pageNum, and getCityAndPark, return their bean directly, and refreshToken returns a Call.
 * userLogin and bindInfo send form fields, while most other POST and PUT calls take a RequestBody
 * that the caller builds with its own content type. Only updateApp and refreshToken take an
 * Authorization header as a parameter.
 */
package com.dradatia.net;

import com.dradatia.bean.ALiInfoBean;
import com.dradatia.bean.AllCouponBean;
import com.dradatia.bean.CityBean;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.HaveSubscriberBean;
import com.dradatia.bean.HisPointBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.LookSuBean;
import com.dradatia.bean.MessageListBean;
import com.dradatia.bean.OpenLockBean;
import com.dradatia.bean.OpenLockStateBean;
import com.dradatia.bean.OrderInfoBean;
import com.dradatia.bean.ParkListBean;
import com.dradatia.bean.ParkingHistoryBean;
import com.dradatia.bean.ParkingLotBean;
import com.dradatia.bean.PaymentBean;
import com.dradatia.bean.RechargeConfigBean;
import com.dradatia.bean.RegisterBean;
import com.dradatia.bean.SubscriberSuccBean;
import com.dradatia.bean.Substitute.SBTRecord;
import com.dradatia.bean.Token;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.bean.UpdateInfoBean;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.bean.UserCouponBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.bean.UserOrderBean;
import com.dradatia.bean.UserOrderingBean;
import com.dradatia.bean.UserParkBean;
import com.dradatia.bean.Version;
import com.dradatia.bean.WalletHisBean;
import com.dradatia.bean.WeChatPayConfigBean;
import com.dradatia.bean.business.BusinessTotal;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.bean.business.BuyRecord;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.bean.pay.TicketBuyDetail;
import com.dradatia.fragment.order.bean.OrderBean;
import com.dradatia.fragment.order.bean.PaymentOrderBean;
import com.dradatia.fragment.order.bean.PaymentOrderDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several methods share one path and differ only in the declared payload type. payment,
 * payOrderByAliPay, payOrderByWXPay and payOrderByBalance all post to app/payment, recharges and
 * rechargesAli both post to app/userRecharge, and getQRCode and getCouponQRCode both read
 * weixin/getQRcode. The response is parsed into whatever type the chosen method declares, so the
 * caller must pick the method whose type fits the response its request body asks for. Int query
 * values are written in decimal, and Retrofit leaves a null String query or field value out of the
 * request.
 */
public interface ApiInterface {

    //登录
    @FormUrlEncoded
    @POST("auth")
    Observable<ApiResultBean<LoginBean>> userLogin(@Field("username") String phoneNum, @Field("password") String password,
                                                   @Field("registrationId") String registrationId, @Field("platform") String platform);

    //注册
    @POST("auth/register")
    Observable<ApiResultBean<RegisterBean>> userRegister(@Body RequestBody requestBody);

    //重置密码
    @POST("auth/resetPassword")
    Observable<ApiResultBean<RegisterBean>> userReSetPassWord(@Body RequestBody requestBody);

    //注册短信验证
    @GET("auth/sendSMS4Register")
    Observable<ApiResultBean<Object>> getRegisterSmsCode(@Query("phoneNum") String phoneNum);

    //忘记密码短信验证
    @GET("auth/sendSMS4changePassword")
    Observable<ApiResultBean<Object>> getForgetSmsCode(@Query("phoneNum") String phoneNum);

    //修改用户信息
    @POST("app/updateUserFile")
    Observable<ApiResultBean<Object>> updateUserProfile(@Body RequestBody requestBody);

    //获取用户的停车信息
    @GET("app/getOnGoingOrder")
    Observable<ApiResultBean<UserOrderingBean>> getOnGoingOrder(@Query("userId") int userId);

    //结束订单
    @POST("app/endCharge")
    Observable<ApiResultBean<OrderBean>> endCharge(@Body RequestBody requestBody);

    //历史搜索点
    @GET("app/getHistoryParkAddr")
    Observable<ApiResultBean<ArrayList<HisPointBean>>> getHistoryParkAddr(@Query("userId") int userId);

    //上传停车点
    @POST("app/setLongitudeLatitude")
    Observable<ApiResultBean<Object>> setLongitudeLatitude(@Body RequestBody requestBody);


    //获取停车历史
    @GET("app/getParkLog")
    Observable<ParkingHistoryBean> getParkHistory(@Query("userId") int userId, @Query("pageNum") int pageNum);


    //获取用户信息
    @GET("app/getUserFile")
    Observable<ApiResultBean<UserInfoBean>> getUserInfo(@Query("userId") int userId);

    //获取某个城市某个停车场详细信息
    @GET("app/getParkCar4user")
    Observable<ApiResultBean<ArrayList<ParkingLotBean>>> getParkCar4user(@Query("longitude") String longitude, @Query("latitude") String latitude, @Query("key") String parkAddr);


    //获取钱包充值配置信息
    @GET("app/getRechargeCfg")
    Observable<ApiResultBean<ArrayList<RechargeConfigBean>>> rechargeConfig();

    //预订车位
    @POST("app/addSubscribeOrder")
    Observable<ApiResultBean<SubscriberSuccBean>> addSubscribeOrder(@Body RequestBody requestBody);

    //获取城市列表以及每个城市对应的停车场信息
    @GET("app/getCityAndPark")
    Observable<CityBean> getCityAndPark(@Query("userId") int userId);

    //扫描车位开锁
    @GET("app/openSubscribeParkCar")
    Observable<ApiResultBean<OpenLockBean>> openSubscribeParkCar(@Query("subscribeId") int subscribeId, @Query("client") String client,
                                                                 @Query("carNumber") String carNumber, @Query("carId") int carId);


    //获取停车场车位详细信息
    @GET("app/getParkCarsByParkId")
    Observable<ApiResultBean<ArrayList<ParkingLotBean>>> getParkCarsByParkId(@Query("parkId") int parkId);

    //取消预订车位
    @GET("app/cancelSubById")
    Observable<ApiResultBean<Object>> cancelSubById(@Query("id") int subId);

    //查询订单信息
    @GET("app/getOrderInfoById")
    Observable<ApiResultBean<OrderInfoBean>> getOrderInfo(@Query("orderId") int orderId);

    //申请开发票
    @POST("app/addInvoice")
    Observable<ApiResultBean<Object>> addInvoice(@Body RequestBody requestBody);

    //获取开发票最大值
    @GET("app/getUsableInvoiceAmount")
    Observable<ApiResultBean<Double>> getUsableInvoiceAmount(@Query("userId") int userId);

    //查询订单是否已经支付
    @GET("app/selectByOrderNum")
    Observable<ApiResultBean<UserOrderBean>> payIsSuccess(@Query("orderNum") String orderNum);

    //扫描二维码开锁
    @POST("app/addOrder")
    Observable<ApiResultBean<OpenLockBean>> addOrder(@Body RequestBody requestBody);

    //获取开锁状态
    @GET("app/getOpenLockState")
    Observable<ApiResultBean<OpenLockStateBean>> getOpenLockState(@Query("commandId") String commandId);

    //获取投诉结果
    @GET("app/getAllegeByOrderId")
    Observable<ApiResultBean<LookSuBean>> getAllegeByOrderId(@Query("orderId") int orderId);

    //反馈意见
    @POST("app/addOpinion")
    Observable<ApiResultBean<Object>> addOpinion(@Body RequestBody requestBody);

    //车位管理员列表
    @GET("app/getParkCar4parkAdmin")
    Observable<ParkListBean> getParkList(@Query("userId") int userId, @Query("parkId") int parkId, @Query("pageNum") int pageNum,@Query("parkCarNum")String carNum);

    //绑定车牌号
    @GET("app/bindCarNumber")
    Observable<ApiResultBean<List<UserCarNumberBean>>> bindCarNumber(@Query("userId") int userId, @Query("carNumber") String carNumber, @Query("isDefault") int isDefault);

    //解绑车牌号
    @GET("app/deleteBindCarNumber")
    Observable<ApiResultBean<List<UserCarNumberBean>>> deleteBindCarNumber(@Query("id") int id);

    //查询用户绑定的车牌号码
    @GET("app/seletCarnumberByUserId")
    Observable<ApiResultBean<List<UserCarNumberBean>>> selectCarNumberByUserId(@Query("userId") int userId);

    //设置默认车牌号
    @GET("app/updateBindCarNumberDefault")
    Observable<ApiResultBean<Object>> updateBindCarNumberDefault(@Query("id") int id);

    //操作车位
    @PUT("app/openParkCar")
    Observable<ApiResultBean<Object>> operatePark(@Body RequestBody requestBody);

    //通过订单号获取订单详情
    @GET("app/getOrderInfoByOrderNum")
    Observable<ApiResultBean<PaymentOrderDetailBean>> getOrderByUserIdAndCarIdAndType(@Query("orderNum") String orderNum);

    //获取车牌号的订单通过订单号
    @GET("app/getOrderInfo")
    Observable<ApiResultBean<UserOrderBean>> getUserOrderById(@Query("orderNum") String orderNum);

    //获取车牌号的订单
    @GET("app/getOrderByCarNumAndUserId")
    Observable<ApiResultBean<List<PaymentOrderBean>>> getOrderByCarNumAndUserId(@Query("userId") int userId);

    //获取所有可用优惠券
    @GET("app/getCoupon")
    Observable<ApiResultBean<ArrayList<AllCouponBean>>> getCoupon(@Query("userId") int userId);

    //获取我的可用优惠券
    @GET("app/getUserCouponAndParkId")
    Observable<ApiResultBean<ArrayList<UserCouponBean>>> getUserCoupon(@Query("userId") int userId);

    //获取我的优惠券（过期）
    @GET("app/getPastUserCoupon")
    Observable<ApiResultBean<ArrayList<UserCouponBean>>> getPastUserCoupon(@Query("userId") int userId);

    //我的通知
    @GET("app/getMessageByUserId")
    Observable<MessageListBean> getMessageList(@Query("userId") int userId ,@Query("pageNum") int pageNum);

    //标记已读
    @PUT("app/setMessage2Read")
    Observable<ApiResultBean<Object>> setMessage2Read(@Query("msgId") int msgId);

    //选择优惠券并计算总价
    @POST("app/calculationPriceByOrderAndCouponId")
    Observable<ApiResultBean<OrderBean>> choiceCouponAndGetTotal(@Body RequestBody requestBody);

    //获取钱包操作记录
    @GET("app/getWalletLog")
    Observable<WalletHisBean> getWalletLog(@Query("userId") int userId, @Query("pageNum") int pageNum);

    //用户支付
    @POST("app/payment")
    Observable<ApiResultBean<PaymentBean>> payment(@Body RequestBody requestBody);

    //获取支付宝支付配置信息
    @GET("pay/alipay")
    Observable<ApiResultBean<String>> alipayConfig(@Query("outtradeno") String orderNum);

    //点击支付宝充值
    @POST("app/userRecharge")
    Observable<ApiResultBean<String>> rechargesAli(@Body RequestBody requestBody);

    //支付宝支付通过订单号支付
    @POST("app/payment")
    Observable<ApiResultBean<String>> payOrderByAliPay(@Body RequestBody requestBody);

    //微信支付通过订单号支付
    @POST("app/payment")
    Observable<ApiResultBean<WeChatPayConfigBean>> payOrderByWXPay(@Body RequestBody requestBody);

    //余额支付通过订单号支付
    @POST("app/payment")
    Observable<ApiResultBean<Object>> payOrderByBalance(@Body RequestBody requestBody);

    //获取微信支付配置信息
    @GET("pay/wxpay")
    Observable<ApiResultBean<WeChatPayConfigBean>> wxPayConfig(@Query("outtradeno") String orderNum);

    //点击微信充值
    @POST("app/userRecharge")
    Observable<ApiResultBean<WeChatPayConfigBean>> recharges(@Body RequestBody requestBody);

    //查看优惠劵是否分享过
    @GET("app/selectCouponShare")
    Observable<ApiResultBean<Object>> isCouponShare();

    //分享获得优惠券
    @GET("app/addShareCoupon")
    Observable<ApiResultBean<Object>> addShareCoupon(@Query("userId") int userId);

    //查看用户是否有预订车位的订单未完成
    @GET("app/getUserExistSubByUserId")
    Observable<ApiResultBean<HaveSubscriberBean>> getUserExistSubByUserId(@Query("userId") int userId);

    //获取优惠券二维码
    @GET("weixin/getQRcode")
    Observable<ApiResultBean<Object>> getQRCode(@Query("businessType") int businessType, @Query("couponId") int couponId);

    //获取商品二维码
    @GET("weixin/getQRcode")
    Observable<ApiResultBean<String>> getCouponQRCode(@Query("businessType") String businessType, @Query("productId") int productId,
                                                      @Query("userId") int userId);

    //检查版本更新
    @GET("admin/getAppVersion")
    Observable<ApiResultBean<UpdateInfoBean>> updateApp(@Header("Authorization") String token, @Query("currentVersion") String currentVersion, @Query("type") String type);

    //获取应用下载版本信息
    @GET("admin/downloadApp")
    Observable<ApiResultBean<Version>> getVersion();

    //刷新token
    @GET("auth/appRefreshToken")
    Call<ApiResultBean<Token>> refreshToken(@Header("Authorization") String token, @Query("token") String refreshToken);

    //第三方登录
    @GET("auth/threeLogin")
    Observable<ApiResultBean<LoginBean>> threadLogin(@Query("threeToken") String threeToken, @Query("bindType") String bindType,
                                                     @Query("pushId") String pushId);

    //第三方登录绑定
    @FormUrlEncoded
    @POST("auth/threeUpdateUser")
    Observable<ApiResultBean<Object>> bindInfo(@Field("threeToken") String threeToken, @Field("username") String username,
                                               @Field("verifyCode") String verifyCode, @Field("nikename") String nikename,
                                               @Field("avator") String avator, @Field("registrationId") String registrationId,
                                               @Field("platform") String platform, @Field("bindType") String bindType);

    //第三方登录验证码
    @GET("auth/sendThreeCode")
    Observable<ApiResultBean<Object>> sendThreeCode(@Query("phoneNum") String phone);

    //添加投诉
    @POST("app/addAllege")
    Observable<ApiResultBean<Object>> addAllege(@Body RequestBody body);

    //向商户购买优惠券
    @POST("app/couponPayment")
    Observable<ApiResultBean<PaymentBean>> buyCoupons(@Body RequestBody body);

    //检查剩余优惠券
    @GET("app/selectBusinessSurplusCoupon")
    Observable<ApiResultBean<List<BuyCoupon>>> checkResidueCoupons();

    //添加报修
    @POST("app/addRepair")
    Observable<ApiResultBean<Object>> addRepair(@Body RequestBody body);

    //获取商户可购优惠券列表
    @GET("app/selectBusinessParkCoupon")
    Observable<ApiResultBean<List<BuyCoupon>>> getBSBuyCoupons();

    //商户优惠券购买记录
    @GET("app/purchaseRecord")
    Observable<ApiResultBean<List<BuyRecord>>> bsBuyRecord();

    //商户优惠券发放记录
    @GET("app/selectBusinessGrantCoupon")
    Observable<ApiResultBean<List<BuyRecord>>> bsGrantRecord();

    //商户首页统计信息
    @GET("app/businessHomePageData")
    Observable<ApiResultBean<BusinessTotal>> getBusinessData();

    //商户线下按车牌号查询订单
    @GET("app/selectOrderByCarNumber")
    Observable<ApiResultBean<Object>> sbtSearch(@Query("carNumber") String carNumber);

    //商户用户线下支付
    @POST("app/businessPayment")
    Observable<ApiResultBean<PaymentBean>> sbtPay(@Body RequestBody body);

    //商户用户线下支付记录
    @GET("app/businessPaymentLog")
    Observable<ApiResultBean<List<SBTRecord>>> sbtRecord();

    //查询商户用户线下支付状态
    @GET("app/getBusinessOrderState")
    Observable<ApiResultBean<Object>> sbtPaySuccess(@Query("orderNum") String orderNum);

    /**
     * Coordinates are sent as doubles and written with Double.toString, so 120.15 becomes
     * "120.15". getParkCar4user sends them as Strings instead.
     */
    @GET("app/getParkAllDistance")
    Observable<ApiResultBean<List<Ticket>>> getTicket(@Query("parkName") String parkName, @Query("longitude") double longitude,@Query("latitude") double latitude);

    /**
     * Each Observable here is cold: no request is sent until it is subscribed, and every new
     * subscription sends the request again. Callers that need one result in two places should
     * therefore share or cache it rather than subscribe twice. This call takes the park id as an
     * int, the same id type getParkCarsByParkId uses, and yields a single TicketBuyDetail rather
     * than a list.
     */
    @GET("app/getParkSetMealByParkId")
    Observable<ApiResultBean<TicketBuyDetail>> getTicketDetail(@Query("parkId") int parkId);

    /**
     * Returns PaymentBean, the same type as payment, buyCoupons and sbtPay, so a handler written
     * for that type can serve all four purchase calls. The body is passed through as built, and
     * nothing in this signature checks what it contains.
     */
    @POST("app/purchaseSetMeal")
    Observable<ApiResultBean<PaymentBean>> buyTicket(@Body RequestBody body);

    /**
     * Neither this call nor getTicketRecord has a user id in its signature, unlike most
     * user-facing calls here. Both parse into the same List<Ticket> type as getTicket, so Ticket
     * has to fit the response shape of all three paths.
     */
    @GET("app/selectUserSetMeal")
    Observable<ApiResultBean<List<Ticket>>> getMyTicket();

    /**
     * Has a signature identical to getMyTicket's and differs only in path, so swapping the two
     * still compiles but fetches the other list.
     */
    @GET("app/setMealPurchaseRecord")
    Observable<ApiResultBean<List<Ticket>>> getTicketRecord();

    /**
     * The payload is declared as Object, as in sbtPaySuccess, so no field shape is enforced and
     * the caller inspects the ApiResultBean and its payload itself. The order is identified by a
     * String orderNum, as in payIsSuccess and sbtPaySuccess, whereas getOrderInfo takes an int
     * orderId.
     */
    @GET("app/selectSetMealByOrderNum")
    Observable<ApiResultBean<Object>> ticketPaySuccess(@Query("orderNum") String orderNum);

    /**
     * Unlike every other path here, this one starts with '/', so Retrofit resolves it from the
     * host root instead of appending it to the base URL's path. The two forms give the same URL
     * only when the base URL has no path segment. Its payload type, UnUserCoupon, differs from the
     * UserCouponBean of getUserCoupon.
     */
    @GET("/app/getUserCouponAndParkIdByUserId")
    Observable<ApiResultBean<ArrayList<UnUserCoupon>>> getUnUserCoupon(@Query("userId") int userId);

    //获取用户车牌统计
    @GET("app/getUserCarNumCount")
    Observable<ApiResultBean<Map<String ,String>>> getUserCarNumCount(@Query("userId") int userId);

    //开锁失败
    @GET("app/openLockFail")
    Observable<ApiResultBean<Object>> openLockFail(@Query("orderId") int orderId, @Query("commandId") String commandId);

    //通过停车管理员id获取停车场地址
    @GET("app/getParkByParkAdmin")
    Observable<ApiResultBean<ArrayList<UserParkBean>>> getUserAdmin(@Query("parkAdminId") int parkAdminId);

    //添加用户优惠券
    @POST(value = "app/addUserCoupon")
    Observable<ApiResultBean<Object>> addUserCoupon(@Body RequestBody body);

    //获取阿里授权登录信息
    @GET(value = "auth/getInfoStr")
    Observable<ApiResultBean<String>> getALiLoginConfig();

    //获取code，第三方登录
    @GET("auth/getUserByAuthCode")
    Observable<ApiResultBean<ALiInfoBean>> getAuthInfo(@Query("auth_code") String code);

    //获取配置信息
    @GET(value = "auth/getConfig")
    Observable<ApiResultBean<ConfigBean>> getConfig();
}
