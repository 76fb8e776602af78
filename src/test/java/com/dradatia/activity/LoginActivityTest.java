/*
 * Tests the login screen and what it leaves behind: the stored LoginBean, the token that later
 * requests carry, the bind screen for third-party logins and the hidden server switch. openLogin
 * starts the app as a returning, logged-out user and follows the launches to LoginActivity. bind
 * completes RegisterActivity with an SMS code read from the server and expects MainActivity next.
 * The server-switch test swaps RxJava's computation scheduler for a TestScheduler, so the restart
 * countdown runs only when the test advances it, and it restores the hooks in a finally block.
 */
package com.dradatia.activity;

import static com.dradatia.activity.SplashActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dradatia.AppDriver;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.service.RestartAppService;
import com.dradatia.utils.RogerSPUtils;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Log in with phone and password, WeChat or Alipay (binding a phone first), and the server switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The app's start for a user who has seen the guide and is logged out: Splash routes to LoginActivity. */
    static LoginActivity openLogin(AppDriver driver) {
        // Marking the guide as seen makes the start screens route toward login; commit writes the
        // value before the first activity reads it.
        driver.app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("is_first", "n").commit();
        driver.start(FastbootAppActivity.class);
        // Two launches lie between the start activity and LoginActivity; the first hop is followed
        // and dropped.
        driver.follow();
        return (LoginActivity) driver.follow();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static LoginBean stored(AppDriver driver) {
        // Returns null when nothing is stored, as after a failed login.
        return RogerSPUtils.getObject(driver.app, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
    }

    /** The bind screen: a phone, its SMS code (as the stand-in's log shows it), the agreement, 绑定. */
    static void bind(AppDriver driver, String uid, String bindType, String phone) {
        RegisterActivity register = (RegisterActivity) driver.follow();
        assertEquals(uid, register.getIntent().getStringExtra("uid"));
        assertEquals(bindType, register.getIntent().getStringExtra("bindType"));
        // Binding asks for no password, so the password row must be hidden.
        assertEquals(View.GONE, register.findViewById(R.id.ll_pwd).getVisibility());
        type(register, R.id.et_phone, phone);
        driver.click(register.findViewById(R.id.register_get_code));
        // The code arrives asynchronously, so the test waits until the server has recorded one for
        // this phone before typing it.
        driver.waitFor(() -> AppDriver.server().smsCode(phone) != null);
        type(register, R.id.input_code, AppDriver.server().smsCode(phone));
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        driver.click(register.findViewById(R.id.login_btn));
        assertEquals(MainActivity.class, nextStarted(driver));
    }

    @Test
    public void logInStoresTheTokenWhichLaterRequestsCarry() throws InterruptedException {
        LoginActivity login = openLogin(driver);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        driver.click(login.findViewById(R.id.tv_login));
        assertEquals(MainActivity.class, nextStarted(driver));
        assertEquals("13800000001", stored(driver).getUsername());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        // No userId (0): the stand-in knows the caller from the token alone; an expired token is
        // swapped through auth/appRefreshToken and the request goes through.
        String token = stored(driver).getRemember_token();
        assertEquals("张三", userInfo().getNickname());
        // A TTL of 1000 ms and a sleep of 1100 ms make the stored token expired before the second
        // request.
        AppDriver.server().tokenTtlMillis(1000);
        Thread.sleep(1100);
        assertEquals("张三", userInfo().getNickname());
        // The stored token has changed, so the refreshed one was saved.
        assertNotEquals(token, stored(driver).getRemember_token());
        // This build is not debuggable: neither the password nor a token reaches the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("123456") || item.msg.contains(token));
        }
    }

    private UserInfoBean userInfo() {
        return driver.request(s -> ApiManager.getInstance().getUserInfo(s, 0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldKeepsTheButtonOff() {
        LoginActivity login = openLogin(driver);
        type(login, R.id.et_username, "13800000001");
        // With only the phone typed the button stays disabled; typing the password enables it.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_password, "654321");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        driver.click(login.findViewById(R.id.tv_login));
        driver.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores nothing and keeps the screen open.
        assertNull(stored(driver));
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatBindsAPhoneOnceThenLogsStraightIn() {
        LoginActivity login = openLogin(driver);
        driver.click(login.findViewById(R.id.ll_we_chat_login));
        // Without the package installed, the login stops at a toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        driver.click(login.findViewById(R.id.ll_we_chat_login));
        // This login's bind screen receives bindType 2, and the newly bound phone becomes the
        // stored username.
        bind(driver, "wx-standin-openid", "2", "13900000001");
        assertEquals("13900000001", stored(driver).getUsername());

        // Clearing the stored login logs the user out; the second login with the same identity
        // goes straight to MainActivity without the bind screen.
        RogerSPUtils.putObject(driver.app, Constant.SP_USER_LOGIN_RESULT, null);
        login = openLogin(driver);
        driver.click(login.findViewById(R.id.ll_we_chat_login));
        assertEquals(MainActivity.class, nextStarted(driver));
        assertEquals("13900000001", stored(driver).getUsername());
    }

    @Test
    public void alipayBindsTheStandInIdentityToAnExistingAccount() {
        LoginActivity login = openLogin(driver);
        driver.click(login.findViewById(R.id.ll_alipay_login));
        // bindType 1 with an existing phone binds the identity to that account, so the stored id
        // is the seed user's 1.
        bind(driver, "alipay-standin-openid", "1", "13800000001");
        assertEquals(1, stored(driver).getId());
    }

    @Test
    public void fiveQuickTapsSwitchTheServerAndRestartTheApp() {
        LoginActivity login = openLogin(driver);
        SharedPreferences prefs = driver.app.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        String standIn = AppDriver.server().url();
        // The countdown runs on this clock, so that none of it outlives the test.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            // Advances the main looper's clock by two seconds before the taps start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Five taps 300 ms apart on the main looper's clock leave the server address
            // unchanged, as the assert below shows.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                driver.click(login.findViewById(R.id.iv_login_bg));
            }
            assertEquals(standIn, prefs.getString("baseURL", ""));
            // Five taps with no time between them switch to the test server and clear isFormal.
            for (int i = 0; i < 5; i++) {
                driver.click(login.findViewById(R.id.iv_login_bg));
            }
            assertEquals("https://203.0.113.10:7070/", prefs.getString("baseURL", ""));
            assertFalse(prefs.getBoolean("isFormal", true));
            // triggerActions runs what is due now without moving the clock, so the toast
            // announcing the three-second countdown appears while the restart still waits.
            clock.triggerActions();
            driver.idle();
            assertEquals("3秒后进入测试版", ShadowToast.getTextOfLatestToast());
            // After three seconds of scheduler time, the restart service is started and this
            // process is marked killed.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            Intent[] service = new Intent[1];
            // The one-element array lets the lambda hand out the intent it found.
            driver.waitFor(() -> (service[0] = shadowOf(driver.app).getNextStartedService()) != null);
            assertEquals(RestartAppService.class.getName(), service[0].getComponent().getClassName());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));

            // The service relaunches the app; this process's client still talks to the stand-in.
            RxJavaHooks.reset();
            // Clearing the stored config makes the wait below see a config fetched after the
            // relaunch.
            RogerSPUtils.putObject(driver.app, Constant.CONFIG, null);
            // Runs the service with the intent the app sent; it must start the first activity
            // again.
            Robolectric.buildService(RestartAppService.class, service[0]).create().startCommand(0, 1);
            assertEquals(FastbootAppActivity.class, nextStarted(driver));
            login = openLogin(driver);
            driver.waitFor(() -> RogerSPUtils.getObject(driver.app, Constant.CONFIG, ConfigBean.class) != null);
            // Running against the test server, the login screen shows its test-version label.
            assertEquals(View.VISIBLE, login.findViewById(R.id.tv_test_version).getVisibility());
            // The clock is hooked again so that the next countdown also waits for the test.
            RxJavaHooks.setOnComputationScheduler(s -> clock);
            for (int i = 0; i < 5; i++) {
                driver.click(login.findViewById(R.id.iv_login_bg));
            }
            // Five more taps switch back to the formal server and set isFormal.
            assertEquals("https://api.parking.example/", prefs.getString("baseURL", ""));
            assertTrue(prefs.getBoolean("isFormal", false));
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            driver.waitFor(() -> shadowOf(driver.app).getNextStartedService() != null);
        } finally {
            // Undoes the scheduler hook on every exit so later tests are not left on the frozen
            // clock.
            RxJavaHooks.reset();
        }
    }
}
