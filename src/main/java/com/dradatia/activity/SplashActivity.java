/*
 * Runs the launch screen. It needs three permissions: reading and writing external storage, and
 * reading phone state. Once all are held, it requests remote config and routes the user after a
 * short delay. If any is missing, a non-cancelable dialog offers to request them or to quit, and a
 * denial shows a toast and closes the screen. Routing reads "is_first" from the "configuration"
 * preferences and the stored login result: first launch goes to the guide, no saved login goes to
 * LoginActivity, and otherwise MainActivity opens. The config request and the delayed routing
 * start together, so routing does not wait for the config response.
 */
package com.dradatia.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dradatia.activity.guide.Guide3DActivity;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.ZHDialogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends BaseActivity {

    private RxPermissions rxPermissions;

    @Override
    protected void initView() {
        super.initView();
        mImmersionBar.transparentBar().init();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initData() {
        // All three must already be granted to skip the dialog; one missing permission is enough
        // to show it.
        if (rxPermissions.isGranted(READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(READ_PHONE_STATE)
                ) {
            getConfig();
            goLogin();
        } else {

            new ZHDialogUtils.Builder(SplashActivity.this, ZHDialogUtils.MESSAGE_TYPE)
                    .setAutoCancel(true)
                    .setCancelable(false)
                    .setTitle("掌亭提示您")
                    .setContent("掌亭APP需要使用您手机的SD卡,请给予掌亭APP使用您SD卡的权限")
                    .setPositiveButton("授权", (dialog, name) -> {
                        givePermission();
                    })
                    .setNegativeButton("退出", dialog -> {
                        finish();
                    })
                    .build().show();
        }

    }

    private void givePermission() {
        // b is true only when every requested permission is granted.
        rxPermissions.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE).subscribe(b -> {
            if (b) {
                getConfig();
                goLogin();
            } else {
                showToast("请允许读取SD卡的权限后再使用");
                finish();
            }
        });
    }


    private void goLogin() {

        // Waits 500 ms. finish() runs after whichever screen is started, so the splash screen is
        // not left behind it.
        Observable.just("").delay(500, TimeUnit.MILLISECONDS).subscribe(s -> {
            SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
            String isFirst = sp.getString("is_first", "");
            // An empty value means the key was never written; this screen reads it but never
            // writes it.
            if ("".equals(isFirst)) {//第一次启动,加载引导页
                goActivity(mContext, Guide3DActivity.class);
            } else {

                LoginBean loginBean = RogerSPUtils.getObject(mContext, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
                if (loginBean == null) {//未登录,跳转到登录界面
                    goActivity(mContext, LoginActivity.class);
                } else {
                    MainActivity.start(this);
                }
            }
            finish();
        });


    }

    private void getConfig() {
        // Only onSuccess is overridden, storing the result under Constant.CONFIG; other outcomes
        // fall to BaseSubscriber's own handling.
        BaseSubscriber subscriber = new BaseSubscriber<ConfigBean>(mContext) {
            @Override
            public void onSuccess(ConfigBean result) {
                Logger.d("success config");
                RogerSPUtils.putObject(BaseActivity.mContext, Constant.CONFIG, result);
            }
        };
        ApiManager.getInstance().getConfig(subscriber);
    }


    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_splash;
    }
}
