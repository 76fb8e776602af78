/*
 * Runs the sign-in screen, offering phone-and-password login plus third-party login through
 * ShareSDK's WeChat platform or the Alipay SDK. Phone login posts the credentials with the push
 * registration id and, on success, stores the LoginBean and opens MainActivity. Both third-party
 * flows end in threadLogin: WeChat supplies name, icon and uid directly, while Alipay goes from
 * getAliLoginConfig to authV2, then getAuthInfo, then threadLogin, with authV2 leaving the open id
 * in mAliUserId for the last step. threadLogin either logs in or opens RegisterActivity to bind a
 * phone number. Five quick taps on the background image switch the stored server setting and
 * restart the app.
 */
package com.dradatia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.dradatia.bean.ALiInfoBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.ThreadUserInfo;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.service.RestartAppService;
import com.dradatia.utils.AuthResult;
import com.dradatia.utils.RogerSPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText phoneEt;
    @BindView(R.id.et_password)
    EditText pwEt;
    @BindView(R.id.tv_login)
    TextView loginBtn;
    @BindView(R.id.iv_login_bg)
    ImageView ivLoginBg;
    @BindView(R.id.tv_test_version)
    TextView tvTestVersion;
    /**
     * Each userLogin call replaces this with a fresh subscriber.
     */
    BaseSubscriber<LoginBean> loginSubscriber;
    /**
     * Uptimes of the last five taps on the background image, oldest first.
     */
    private  long[] mHits = new long[5];
    private SharedPreferences sharedPreferences;
    /**
     * Current server mode, read once in initView. The switch does not update it, because the
     * process is killed right after.
     */
    private boolean isFormal;
    /**
     * Seconds counted down before the restart; the interval emits countDown+1 values, so the
     * toasts show 3, 2, 1 and 0.
     */
    private int countDown = 3;
    /**
     * Alipay open id set by authV2 and read by getAuthInfo's callback, so it must be set before
     * that callback runs.
     */
    private String mAliUserId;

    @Override
    protected void initView() {
        // isFormal defaults to true when the preference has never been written.
        sharedPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
        isFormal = sharedPreferences.getBoolean("isFormal", true);
        // The login button is enabled, and given the active background, only while both fields are
        // non-empty.
        Observable.combineLatest(RxTextView.textChanges(phoneEt), RxTextView.textChanges(pwEt), (charSequence, charSequence1) -> {
                    return !"".equals(charSequence.toString())&&!"".equals(charSequence1.toString());
                })
                .subscribe(vertifyCodeFlag->{
                    loginBtn.setEnabled(vertifyCodeFlag);
                    if(vertifyCodeFlag){
                        loginBtn.setBackgroundResource(R.drawable.button_state_2);
                    }else {
                        loginBtn.setBackgroundResource(R.drawable.button_state_1);
                    }
                });
        if (!isFormal) {
            tvTestVersion.setVisibility(View.VISIBLE);
        } else {
            tvTestVersion.setVisibility(View.GONE);
        }
        ivLoginBg.setOnClickListener(view -> {
            //连续点击5次切换测试版/正式版
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //左移，最后一个位置记录距离开机的时间，如果最早一次点击在1秒之内，
            // 即1秒内连点了5次
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // Fires when the oldest of the five taps lies within 1000 ms of now. For example, taps
            // at 10000, 10200, 10400, 10600 and 10800 pass, since 10000 >= 10800-1000.
            if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Writes the opposite mode and the base URL that goes with it.
                if (isFormal) {
                    edit.putString("baseURL", "https://203.0.113.10:7070/");
                    edit.putBoolean("isFormal", false);
                } else {
                    edit.putString("baseURL", "https://api.parking.example/");
                    edit.putBoolean("isFormal", true);
                }
                // commit writes synchronously, so the values are stored before the process is
                // killed below; a pending apply could still be unwritten at that point.
                edit.commit();
                // Shows a toast once a second. The label names the mode being switched to, because
                // isFormal still holds the old mode.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(countDown + 1)
                        .map(aLong -> (countDown - aLong) + "秒后进入"+ (isFormal ? "测试版" : "正式版"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                // Asks RestartAppService to bring the package back up and then
                                // ends this process. On Android O and later the service is started
                                // with startForegroundService.
                                Intent service = new Intent(LoginActivity.this, RestartAppService.class);
                                service.putExtra("packageName", "com.dradatia.parking");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(service);
                                } else {
                                    startService(service);
                                }
                                Process.killProcess(Process.myPid());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String text) {
                                showToast(text);
                            }
                        });
            }
        });
    }


    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_register, R.id.ll_we_chat_login, R.id.ll_alipay_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                userLogin();
                break;
            case R.id.tv_forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putString("type", "forget");
                goActivity(mContext, RegisterActivity.class, bundle);
                break;
            case R.id.tv_register:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "register");
                goActivity(mContext, RegisterActivity.class, bundle1);
                break;
            case R.id.ll_we_chat_login:
                // WeChat login goes ahead only when the client app's package is installed;
                // otherwise a toast is shown.
                if (AppUtils.isAppInstalled("com.tencent.mm")) {
                    weChatLogin();
                }else{
                    showToast("请先安装微信客户端");
                }

                break;
            case R.id.ll_alipay_login:
                // 支付宝授权登录
                getAliLoginConfig();
                break;
            default:
                break;
        }
    }

    private void userLogin() {
        String phone = phoneEt.getText().toString();
        String password = pwEt.getText().toString();

        // Saves the LoginBean under Constant.SP_USER_LOGIN_RESULT before opening MainActivity and
        // finishing this screen.
        loginSubscriber = new BaseSubscriber<LoginBean>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(LoginBean loginBean) {
                RogerSPUtils.putObject(BaseActivity.mContext, Constant.SP_USER_LOGIN_RESULT, loginBean);

                showToast("登录成功");
                MainActivity.start(LoginActivity.this);
                LoginActivity.this.finish();
            }
        };
        final PushAgent pushAgent = PushAgent.getInstance(mContext);
        // The push registration id is sent along with the credentials.
        ApiManager.getInstance().userLogin(loginSubscriber, phone, password,pushAgent.getRegistrationId());
    }

    /**
     * 获取用户授权信息
     * @param authInfo 服务器返回的授权信息
     */
    public void authV2(String authInfo) {
        // AuthTask.authV2 blocks until the user finishes the authorization, so it runs on the io
        // scheduler and the result map is handled on the main thread.
        Observable.create((Observable.OnSubscribe<Map<String, String>>) subscriber -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(LoginActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> map = authTask.authV2(authInfo, true);
            Logger.d("authV2 result received");
            subscriber.onNext(map);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
            AuthResult authResult = new AuthResult(map, true);
            String resultStatus = authResult.getResultStatus();
            // resultStatus 为“9000”代表授权成功
            if ("9000".equals(resultStatus)) {
                // The open id is stored before getAuthInfo runs, so its callback can pass it to
                // threadLogin as the uid.
                mAliUserId = authResult.getAlipayOpenId();
                // 用授权码获取用户信息
                getAuthInfo(authResult.getAuthCode());

            } else {
                // 其他状态值则为授权失败
                showToast("授权取消");
            }
        });
    }

    /**
     *  微信登录
     */
    private void weChatLogin() {
        // showUser(null) asks ShareSDK for the authorized user's profile. onComplete then reads
        // the user id, name and icon from the platform database.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String uid = platform.getDb().get("userID");
                //根据微信 uid 去登录,没有则跳到注册页面
                // 2代表微信
                runOnUiThread(() -> threadLogin(platform.getDb().getUserName(), platform.getDb().getUserIcon(), uid, "2"));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels are only logged, and the user sees nothing.
                Logger.d("onError:");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("onCancel:");
            }
        });
        wechat.showUser(null);
    }

    /**
     *  服务器获取支付宝授权登录信息
     */
    private void getAliLoginConfig() {
        // The server's response string is passed unchanged to authV2 as the auth info.
        BaseSubscriber<String> subscriber = new BaseSubscriber<String>(mContext) {
            @Override
            public void onSuccess(String s) {
                authV2(s);
            }
        };
        ApiManager.getInstance().getALiLoginConfig(subscriber);
    }

    /**
     * 三方登录，成功则登录跳转到首页，未绑定手机号则跳转到注册页
     * @param nickname
     * @param avator
     * @param uid
     * @param bindType 绑定类型 1代表支付宝 2代表微信
     */
    private void threadLogin(String nickname, String avator, String uid, String bindType) {
        // Two paths lead to RegisterActivity in bind mode with the same extras: an error whose
        // message is exactly the bind-phone text, or a success without a username.
        BaseSubscriber<LoginBean> subscriber = new BaseSubscriber<LoginBean>(this, true, "请稍后") {
            @Override
            public void onError(Throwable throwable) {
                // The base error handling runs for every error; only the bind-phone message also
                // redirects.
                super.onError(throwable);
                if ("请先绑定手机号".equals(throwable.getMessage())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "bind");
                    bundle.putString("uid", uid);
                    bundle.putString("bindType", bindType);
                    // The profile passed to registration carries the nickname, avatar, push
                    // registration id and the android platform tag.
                    ThreadUserInfo info = new ThreadUserInfo();
                    info.setNikename(nickname);
                    info.setAvator(avator);
                    final PushAgent pushAgent = PushAgent.getInstance(BaseActivity.mContext);
                    info.setRegistrationId(pushAgent.getRegistrationId());
                    info.setPlatform("android");
                    bundle.putSerializable("bean", info);
                    goActivity(BaseActivity.mContext, RegisterActivity.class, bundle);
                }
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // A non-empty username means the account is already bound, so the result is saved,
                // MainActivity opens and this screen closes.
                if (loginBean.getUsername() != null && !"".equals(loginBean.getUsername())) {
                    RogerSPUtils.putObject(BaseActivity.mContext, Constant.SP_USER_LOGIN_RESULT, loginBean);
                    showToast("登录成功");

                    goActivity(BaseActivity.mContext, MainActivity.class);
                    LoginActivity.this.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "bind");
                    bundle.putString("uid", uid);
                    bundle.putString("bindType", bindType);
                    ThreadUserInfo info = new ThreadUserInfo();
                    info.setNikename(nickname);
                    info.setAvator(avator);
                    final PushAgent pushAgent = PushAgent.getInstance(BaseActivity.mContext);
                    info.setRegistrationId(pushAgent.getRegistrationId());
                    info.setPlatform("android");
                    bundle.putSerializable("bean", info);
                    goActivity(BaseActivity.mContext, RegisterActivity.class, bundle);
                }
            }

        };
        final PushAgent pushAgent = PushAgent.getInstance(mContext);
        // The push registration id is sent alongside the third-party uid and bind type.
        ApiManager.getInstance().threadLogin(subscriber, uid, bindType,pushAgent.getRegistrationId());
    }

    /**
     * 得到支付宝用户的昵称和头像后进行三方登录
     * @param authCode 授权码
     */
    private void getAuthInfo(String authCode) {
        BaseSubscriber<ALiInfoBean> subscriber = new BaseSubscriber<ALiInfoBean>(mContext, true, "请稍后") {
            @Override
            public void onSuccess(ALiInfoBean aLiInfoBean) {
                // 得到支付宝用户的 昵称 nickname
                // 得到支付宝用户的头像 avatar
                // 1代表支付宝
                threadLogin(aLiInfoBean.getAlipay_user_userinfo_share_response().getNick_name(), aLiInfoBean.getAlipay_user_userinfo_share_response().getAvatar(), mAliUserId, "1");

            }
        };
        ApiManager.getInstance().getAuthInfo(subscriber, authCode);
    }
}
