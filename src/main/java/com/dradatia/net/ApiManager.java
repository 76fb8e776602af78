/*
 * Builds one shared Retrofit client for the parking backend and exposes each backend endpoint as a
 * void method that starts the request and reports to a caller-supplied BaseSubscriber. Most
 * methods follow the same chain: the ApiInterface call yields an Observable, a map step turns any
 * response whose code is not 200 into an ApiException and otherwise passes on the payload,
 * TransformUtils.defaultSchedulers() is composed in, and subscribing sends the request. Methods
 * that take a JSON string or a map wrap it with getBody into an application/json request body. The
 * interceptors, connect timeout and base URL are fixed once, when the singleton is first created,
 * and every caller shares that one client.
 */
package com.dradatia.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dradatia.bean.OpenLockStateBean;
import com.dradatia.bean.ParkingHistoryBean;
import com.dradatia.bean.Token;
import com.dradatia.bean.WalletHisBean;
import com.dradatia.parking.BaseApplication;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;

/**
 * Obtained only through getInstance, since the constructor is private; nothing rebuilds the client
 * afterwards, so all callers share mApiService.
 */
public class ApiManager {
    /**
     * Retrofit proxy for ApiInterface, created once in the constructor; every endpoint method
     * below sends its request through it.
     */
    private ApiInterface mApiService;
    /**
     * 超时时间 10s
     */
    public static final int DEFAULT_TIMEOUT = 10;

    /**
     * 单例管理
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes SingletonHolder on the first getInstance call, so the client is
         * built lazily, and class-initialization locking keeps it to one instance even if several
         * threads call getInstance at once.
         */
        private static final ApiManager INSTANCE = new ApiManager();
    }

    /**
     * 构造方法私有
     */
    private ApiManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase is bounded by DEFAULT_TIMEOUT, 10 seconds; read and write
        // timeouts are not set here and stay at OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Network interceptors run after all application interceptors, on the request as it goes
        // onto the wire, so LogInterceptor sees it after TokenInterceptor and the logging
        // interceptor have handled it.
        builder.addNetworkInterceptor(new LogInterceptor());
        // Application interceptors run in the order they are added: TokenInterceptor first, then
        // the HttpLoggingInterceptor below, so the request that gets logged is the one
        // TokenInterceptor passed on.
        builder.addInterceptor(new TokenInterceptor());
        // Each log line goes to Android's error log under the tag "json"; with Level.NONE nothing
        // is written.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.e("json", message));
        // Bodies (passwords, tokens, payments) reach the log in debuggable builds only.
        loggingInterceptor.setLevel((BaseApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        // The base URL is read only here; because INSTANCE is built once per process, a later
        // change to the "baseURL" preference has no effect on this client until the process
        // restarts.
        SharedPreferences sharedPreferences = BaseApplication.getAppContext().getSharedPreferences("configuration", Context.MODE_PRIVATE);
        // Retrofit rejects a base URL whose path does not end in "/", so a stored value must keep
        // the trailing slash like the default; otherwise building the Retrofit instance throws and
        // the first getInstance call fails.
        String baseUrl = sharedPreferences.getString("baseURL", "https://api.parking.example/");
        // The Gson converter parses response bodies into the bean types ApiInterface declares, and
        // the RxJava adapter makes each endpoint return an Observable that sends nothing until it
        // is subscribed.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // All endpoint methods use this proxy, so the interceptors, timeout and base URL set above
        // apply to every request.
        mApiService = retrofit.create(ApiInterface.class);
    }

    /**
     * 获取ApiManager实例
     *
     * @return ApiManager 单例
     */
    public static ApiManager getInstance() {
        // Each call returns the same instance; the first call triggers construction, including the
        // SharedPreferences read.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sets the pattern for the methods below: the request goes out only when subscribe runs, and
     * every outcome, whether data, an ApiException from the map step, or a network or parse error,
     * reaches the subscriber rather than the caller of this method.
     */
    public void getRegisterSmsCode(BaseSubscriber subscriber, String phone) {
        mApiService.getRegisterSmsCode(phone)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same chain as getRegisterSmsCode, with only the phone number passed to the endpoint.
     */
    public void sendThreeCode(BaseSubscriber subscriber, String phone) {
        mApiService.sendThreeCode(phone)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * params must already be JSON text; getBody sends it as is, without parsing or validating it.
     */
    public void userRegister(BaseSubscriber subscriber, String params) {
        mApiService.userRegister(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * The platform argument is always the constant "android"; phone, password and registrationId
     * are handed to ApiInterface unchanged.
     */
    public void userLogin(BaseSubscriber subscriber, String phone, String pwd, String registrationId) {
        mApiService.userLogin(phone, pwd, registrationId, "android")
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getForgetSmsCode(BaseSubscriber subscriber, String phone) {
        mApiService.getForgetSmsCode(phone)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The reset data arrives as a prebuilt JSON string, like userRegister, so the caller builds
     * the field names.
     */
    public void userReSetPassWord(BaseSubscriber subscriber, String params) {
        mApiService.userReSetPassWord(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }
    /**
     * On success the subscriber receives the data field that HttpResultFunc unwraps, not the whole
     * ApiResultBean.
     */
    public void getUserInfo(BaseSubscriber subscriber, int userId) {
        mApiService.getUserInfo(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void updateUserProfile(BaseSubscriber subscriber, String params) {
        mApiService.updateUserProfile(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * This endpoint returns a ParkingHistoryBean rather than an ApiResultBean, so the code check
     * is done inline and the subscriber receives the whole bean, including its code and message,
     * instead of an unwrapped data field.
     */
    public void getParkHistory(BaseSubscriber subscriber, int userId, int pageNum) {
        mApiService.getParkHistory(userId, pageNum)
                .map(new Func1<ParkingHistoryBean, ParkingHistoryBean>() {
                    @Override
                    public ParkingHistoryBean call(ParkingHistoryBean t) {
                        // Same rule as HttpResultFunc: any code other than 200, for example 401 or
                        // 500, becomes an ApiException carrying the server's code and message, and
                        // the map operator routes it to onError.
                        if (t.getCode() != 200) {
                            throw new ApiException(t.getCode(), t.getMessage());
                        }
                        return t;
                    }
                })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Standard unwrap chain; userId goes straight into the endpoint call.
     */
    public void getUsableInvoiceAmount(BaseSubscriber subscriber, int userId) {
        mApiService.getUsableInvoiceAmount(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The invoice details come in as a prebuilt JSON string and are wrapped by getBody.
     */
    public void addInvoice(BaseSubscriber subscriber, String params) {
        mApiService.addInvoice(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The coupon lookups below differ only in which ApiInterface endpoint they call; each takes
     * just the user id.
     */
    public void getUserCoupon(BaseSubscriber subscriber, int userId) {
        mApiService.getUserCoupon(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getUnUserCoupon(BaseSubscriber subscriber, int userId) {
        mApiService.getUnUserCoupon(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getPastUserCoupon(BaseSubscriber subscriber, int userId) {
        mApiService.getPastUserCoupon(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getCoupon(BaseSubscriber subscriber, int userId) {
        mApiService.getCoupon(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The first endpoint argument is the fixed value "shareCoupon"; only the coupon id and user id
     * change from call to call.
     */
    public void getCouponQRCode(BaseSubscriber subscriber, int couponId, int userId) {
        mApiService.getCouponQRCode("shareCoupon", couponId, userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    public void addUserCoupon(BaseSubscriber subscriber, String params) {
        mApiService.addUserCoupon(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Like getParkHistory, the endpoint returns its own bean type, so the non-200 check is written
     * inline and the subscriber gets the whole WalletHisBean; pageNum is passed on unchecked.
     */
    public void getWalletLog(BaseSubscriber subscriber, int userId, int pageNum) {
        mApiService.getWalletLog(userId, pageNum)
                .map(new Func1<WalletHisBean, WalletHisBean>() {
                    @Override
                    public WalletHisBean call(WalletHisBean walletHisBean) {
                        if (walletHisBean.getCode() != 200) {
                            throw new ApiException(walletHisBean.getCode(), walletHisBean.getMessage());
                        }
                        return walletHisBean;
                    }
                })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is the data field of the response.
     */
    public void rechargeConfig(BaseSubscriber subscriber) {
        mApiService.rechargeConfig()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * recharges and rechargesAli differ only in the endpoint they call; both send the caller's
     * JSON string as the body.
     */
    public void recharges(BaseSubscriber subscriber, String params) {
        mApiService.recharges(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void rechargesAli(BaseSubscriber subscriber, String params) {
        mApiService.rechargesAli(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The order id is passed to the endpoint as a string, unlike getOrderInfo, which takes an int.
     */
    public void wxPayConfig(BaseSubscriber subscriber, String orderId) {
        mApiService.wxPayConfig(orderId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void alipayConfig(BaseSubscriber subscriber, String orderId) {
        mApiService.alipayConfig(orderId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getHistoryParkAddr(BaseSubscriber subscriber, int userId) {
        mApiService.getHistoryParkAddr(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The lambda has the same effect as the anonymous Func1 in getWalletLog; its parameter type
     * comes from what ApiInterface.getMessageList returns.
     */
    public void getMessageList(BaseSubscriber subscriber, int userId, int pageNum) {
        mApiService.getMessageList(userId, pageNum)
                .map(messageListBean -> {
                    if (messageListBean.getCode() != 200) {
                        throw new ApiException(messageListBean.getCode(), messageListBean.getMessage());
                    }
                    return messageListBean;

                })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes the id of one message only; the result is unwrapped by HttpResultFunc.
     */
    public void setMessage2Read(BaseSubscriber subscriber, int messageId) {
        mApiService.setMessage2Read(messageId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * All four values go to the endpoint unchanged, including the client string chosen by the
     * caller.
     */
    public void openSubscribeParkCar(BaseSubscriber subscriber, int subscribeId, String client, String carNumber, int carId) {
        mApiService.openSubscribeParkCar(subscribeId, client, carNumber, carId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Both order-creation methods send the caller's JSON string as the request body.
     */
    public void addOrder(BaseSubscriber subscriber, String params) {
        mApiService.addOrder(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void addSubscribeOrder(BaseSubscriber subscriber, String params) {
        Logger.d("params:"+params);
        mApiService.addSubscribeOrder(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * subId is sent as it is; the outcome, including any server rejection, reaches the subscriber.
     */
    public void cancelSubById(BaseSubscriber subscriber, int subId) {
        mApiService.cancelSubById(subId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getUserExistSubByUserId(BaseSubscriber subscriber, int userId) {
        mApiService.getUserExistSubByUserId(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * Request data comes in as a prebuilt JSON string, as in the other body-based methods.
     */
    public void endCharge(BaseSubscriber subscriber, String params) {
        mApiService.endCharge(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getOnGoingOrder(BaseSubscriber subscriber, int userId) {
        mApiService.getOnGoingOrder(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The three order-payment methods share the same shape and differ only in the endpoint they
     * call; each sends the caller's JSON as the body.
     */
    public void payOrderByBalance(BaseSubscriber subscriber, String params) {
        mApiService.payOrderByBalance(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void payOrderByAliPay(BaseSubscriber subscriber, String params) {
        mApiService.payOrderByAliPay(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void payOrderByWXPay(BaseSubscriber subscriber, String params) {
        mApiService.payOrderByWXPay(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void payment(BaseSubscriber subscriber, String params) {
        mApiService.payment(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The response data, whatever type ApiInterface declares, is what the subscriber receives on
     * success.
     */
    public void choiceCouponAndGetTotal(BaseSubscriber subscriber, String params) {
        mApiService.choiceCouponAndGetTotal(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * getCityAndPark also checks the code inline and passes the whole bean to the subscriber, as
     * getMessageList does.
     */
    public void getCityAndPark(BaseSubscriber subscriber, int userId) {
        mApiService.getCityAndPark(userId)
                .map(cityBean -> {
                    if (cityBean.getCode() != 200) {
                        throw new ApiException(cityBean.getCode(), cityBean.getMessage());
                    }
                    return cityBean;
                })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Longitude and latitude are passed as strings, so their formatting is up to the caller; key
     * is passed on unchanged.
     */
    public void getParkCar4user(BaseSubscriber subscriber, String longitude, String latitude, String key) {
        mApiService.getParkCar4user(longitude, latitude, key)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getParkCarsByParkId(BaseSubscriber subscriber, int parkId) {
        mApiService.getParkCarsByParkId(parkId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * Takes an int order id, unlike getUserOrderById, which takes an order-number string.
     */
    public void getOrderInfo(BaseSubscriber subscriber, int orderId) {
        mApiService.getOrderInfo(orderId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * Another endpoint with its own bean type: a non-200 code becomes an ApiException, otherwise
     * the whole parkListBean reaches the subscriber.
     */
    public void getParkList(BaseSubscriber subscriber, int userId, int parkId, int pageNum, String parkCarNum) {
        mApiService.getParkList(userId, parkId, pageNum, parkCarNum)
                .map(parkListBean -> {
                    if (parkListBean.getCode() != 200) {
                        throw new ApiException(parkListBean.getCode(), parkListBean.getMessage());
                    }
                    return parkListBean;

                })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other body-based methods, this one builds its own JSON object with the keys
     * parkCarId and userId, for example parkCarId 12 and userId 7, instead of taking a prebuilt
     * string.
     */
    public void operatePark(BaseSubscriber subscriber, int parkCarId, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parkCarId", parkCarId);
            jsonObject.put("userId", userId);
            // The object is turned into text with toString and wrapped by getBody, so the server
            // receives the same kind of JSON body as in the other methods.
            mApiService.operatePark(getBody(jsonObject.toString()))
                    .map(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(subscriber);
        } catch (Exception e) {

        }

    }

    public void getUserAdmin(BaseSubscriber subscriber, int parkAdminId) {
        mApiService.getUserAdmin(parkAdminId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * The allege data is a prebuilt JSON string supplied by the caller.
     */
    public void addAllege(BaseSubscriber subscriber, String params) {
        mApiService.addAllege(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getAllegeByOrderId(BaseSubscriber subscriber, int orderId) {
        mApiService.getAllegeByOrderId(orderId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the subscriber gets the unwrapped data field.
     */
    public void getConfig(BaseSubscriber subscriber) {
        mApiService.getConfig()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * threeToken, bindType and pushId go to the endpoint unchanged.
     */
    public void threadLogin(BaseSubscriber subscriber, String threeToken, String bindType, String pushId) {
        mApiService.threadLogin(threeToken, bindType, pushId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getALiLoginConfig(BaseSubscriber subscriber) {
        mApiService.getALiLoginConfig()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * All eight values are handed to ApiInterface in this order; the platform value is supplied by
     * the caller here, unlike userLogin, which fixes it to "android".
     */
    public void bindInfo(BaseSubscriber subscriber, String threeToken, String phone, String verifyCode,
                         String nickname, String avatar, String registrationId, String platform, String bindType) {
        mApiService.bindInfo(threeToken, phone, verifyCode, nickname, avatar, registrationId, platform, bindType)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The code string goes to the endpoint unchanged.
     */
    public void getAuthInfo(BaseSubscriber subscriber, String code) {
        mApiService.getAuthInfo(code)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void addOpinion(BaseSubscriber subscriber, String params) {
        mApiService.addOpinion(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void addShareCoupon(BaseSubscriber subscriber, int userId) {
        mApiService.addShareCoupon(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same shape as addOpinion: the caller's JSON text becomes the request body.
     */
    public void addRepair(BaseSubscriber subscriber, String params) {
        mApiService.addRepair(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    public void getVersion(BaseSubscriber subscriber) {
        mApiService.getVersion()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Unlike every other method, this returns an unexecuted Retrofit Call with no subscriber, no
     * code check and no scheduler; the caller must execute or enqueue it and check the
     * ApiResultBean code itself. It still goes through the shared client and its interceptors.
     */
    public Call<ApiResultBean<Token>> refreshToken(String refreshToken) {
        return mApiService.refreshToken(null, refreshToken);
    }

    /**
     * Passes null as the first endpoint argument, as refreshToken does, but unlike refreshToken it
     * uses the standard unwrap and scheduler chain.
     */
    public void updateApp(BaseSubscriber subscriber, String currentVersion, String type) {
        mApiService.updateApp(null, currentVersion, type)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void setLongitudeLatitude(BaseSubscriber subscriber, String params) {
        mApiService.setLongitudeLatitude(getBody(params))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The subscriber is typed to OpenLockStateBean, so HttpResultFunc's type argument is inferred
     * and the unwrapped data must be that bean type.
     */
    public void getOpenLockState(BaseSubscriber<OpenLockStateBean> subscriber, String commandId) {
        mApiService.getOpenLockState(commandId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Typed as BaseSubscriber<Object>, so the data value, which may be null, is delivered without
     * a specific type.
     */
    public void openLockFail(BaseSubscriber<Object> subscriber, int orderId, String commandId) {
        mApiService.openLockFail(orderId, commandId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The order is looked up by its order-number string, not by a numeric id.
     */
    public void getUserOrderById(BaseSubscriber subscriber, String orderNum) {
        mApiService.getUserOrderById(orderNum)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void selectCarNumberByUserId(BaseSubscriber subscriber, int userId) {
        mApiService.selectCarNumberByUserId(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * isDefault is sent as an int exactly as given; this class does not restrict its values.
     */
    public void bindCarNumber(BaseSubscriber subscriber, int userId, String carNumberCode,
                              int isDefault) {
        mApiService.bindCarNumber(userId, carNumberCode, isDefault)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void deleteBindCarNumber(BaseSubscriber subscriber, int carNumberId) {
        mApiService.deleteBindCarNumber(carNumberId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void updateBindCarNumberDefault(BaseSubscriber subscriber, int carNumberId) {
        mApiService.updateBindCarNumberDefault(carNumberId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Here the subscriber is the last parameter rather than the first, as in the next two methods.
     */
    public void getOrderByCarNumAndUserId(int userId, BaseSubscriber subscriber) {
        mApiService.getOrderByCarNumAndUserId(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getOrderByUserIdAndCarIdAndType(String orderNum, BaseSubscriber subscriber) {
        mApiService.getOrderByUserIdAndCarIdAndType(orderNum)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getUserCarNumCount(int userId, BaseSubscriber subscriber) {
        mApiService.getUserCarNumCount(userId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The public name differs from the endpoint it calls, getBusinessData; the chain is the
     * standard one.
     */
    public void getBusiness(BaseSubscriber subscriber) {
        mApiService.getBusinessData()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getBSBuyCoupons(BaseSubscriber subscriber) {
        mApiService.getBSBuyCoupons()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void bsBuyRecord(BaseSubscriber subscriber) {
        mApiService.bsBuyRecord()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    public void bsGrantRecord(BaseSubscriber subscriber) {
        mApiService.bsGrantRecord()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Also calls an endpoint with a different name, checkResidueCoupons.
     */
    public void getResidueCoupons(BaseSubscriber subscriber) {
        mApiService.checkResidueCoupons()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The map is serialized with the shared Gson instance, so an entry such as count=2 is sent in
     * the body as {"count":2}.
     */
    public void buyCoupons(BaseSubscriber subscriber, Map<String, Object> map) {
        mApiService.buyCoupons(getBody(gson.toJson(map)))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * data is sent as a plain argument, not wrapped in a JSON body.
     */
    public void payIsSuccess(BaseSubscriber subscriber, String data) {
        mApiService.payIsSuccess(data)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The first endpoint argument is the constant 1; only couponId comes from the caller.
     */
    public void getQRCode(BaseSubscriber subscriber, int couponId) {
        mApiService.getQRCode(1, couponId)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    public void getMyTicket(BaseSubscriber subscriber) {
        mApiService.getMyTicket()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getTicketRecord(BaseSubscriber subscriber) {
        mApiService.getTicketRecord()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Coordinates are sent as doubles here, unlike getParkCar4user, which takes them as strings.
     */
    public void getTicket(BaseSubscriber subscriber, String parkName, double longitude, double latitude) {
        mApiService.getTicket(parkName, longitude, latitude)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getTicketDetail(BaseSubscriber subscriber, int id) {
        mApiService.getTicketDetail(id)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The ticket order is sent as the Gson-serialized map, like buyCoupons.
     */
    public void buyTicket(BaseSubscriber subscriber, Map<String, Object> map) {
        mApiService.buyTicket(getBody(gson.toJson(map)))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void ticketPaySuccess(BaseSubscriber subscriber, String data) {
        mApiService.ticketPaySuccess(data)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The car number string goes to the endpoint unchanged.
     */
    public void sbtSearch(BaseSubscriber subscriber, String carNumber) {
        mApiService.sbtSearch(carNumber)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void sbtRecord(BaseSubscriber subscriber) {
        mApiService.sbtRecord()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    /**
     * Same map-to-JSON path as buyCoupons and buyTicket.
     */
    public void sbtPay(BaseSubscriber subscriber, Map<String, Object> map) {
        mApiService.sbtPay(getBody(gson.toJson(map)))
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);

    }

    public void sbtPaySuccess(BaseSubscriber subscriber, String data) {
        mApiService.sbtPaySuccess(data)
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments; the result is the unwrapped data field.
     */
    public void isCouponShare(BaseSubscriber subscriber) {
        mApiService.isCouponShare()
                .map(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Although declared after the methods, this field is initialized before the constructor body
     * runs, so it is ready before any method can use it; the methods that take a map share this
     * one instance.
     */
    private Gson gson = new Gson();

    /**
     * Shared by every method that sends a body.
     */
    private RequestBody getBody(String jsonString) {
        // OkHttp encodes the string with the charset in the media type, so non-ASCII text such as
        // Chinese names goes out as UTF-8; the text itself is not checked to be JSON.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
    }


    /**
     * 用来统一处理Http的results
     */
    private class HttpResultFunc<T> implements Func1<ApiResultBean<T>, T> {

        /**
         * Handles responses wrapped in ApiResultBean: code 200 yields the data field as the
         * subscriber's onNext value; a null data field is emitted as null, which RxJava 1 allows,
         * so subscribers must handle it.
         */
        @Override
        public T call(ApiResultBean<T> httpResult) {
            // Checked before the data is read, so a non-200 response ends the stream with
            // ApiException(code, message) even if it carries data.
            if (httpResult.getCode() != 200) {
                throw new ApiException(httpResult.getCode(), httpResult.getMessage());
            }
            // Any exception from getData is replaced by ApiException code 9999 with the fixed
            // message "网络异常，请检查网络情况", so failures at this step reach onError as an ApiException.
            try {
                return httpResult.getData();
            } catch (Exception e) {
                throw new ApiException(9999, "网络异常，请检查网络情况");
            }
        }
    }

    /**
     * Assigned once in the constructor; the endpoint methods use mApiService, not this field.
     */
    private Retrofit retrofit;
}
