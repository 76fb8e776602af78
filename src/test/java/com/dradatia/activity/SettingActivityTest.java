/*
 * Checks the settings screen opened from the "me" tab after logging in as 13800000001. It covers
 * the push switch, cache size and clearing, version checks, the guide row and logging out.
 * settings() keeps the MainActivity in main so tests can check whether it stays or finishes.
 * confirm() taps the latest dialog's confirm button, which both clearing the cache and logging out
 * wait on.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.bean.LoginBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Set by settings(), null before it runs.
     */
    private MainActivity main;

    private SettingActivity settings() {
        main = driver.home("13800000001");
        return (SettingActivity) driver.open(driver.tab(main, 3).getView().findViewById(R.id.tv_setting));
    }

    private void confirm() {
        driver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnThroughThePushService() {
        SettingActivity s = settings();
        // The push file holds "enabled" and "no_disturb"; the screen keeps its own "is_open" as
        // "t" or "f" in "configuration".
        SharedPreferences push = s.getSharedPreferences("umeng_push_standin", 0);
        SharedPreferences conf = s.getSharedPreferences("configuration", 0);
        s.findViewById(R.id.switch_push).performClick();
        driver.idle();
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(push.getBoolean("enabled", true));
        // Off sets a quiet window running from 23:00 round to 22:59; on resets it to "0:0-0:0".
        assertEquals("23:0-22:59", push.getString("no_disturb", null));
        assertEquals("f", conf.getString("is_open", null));
        // A fresh SettingActivity shows the switch off, read back from what was stored.
        SettingActivity again = driver.start(SettingActivity.class);
        assertFalse(((com.dradatia.view.SwitchView) again.findViewById(R.id.switch_push)).isOpened());
        again.findViewById(R.id.switch_push).performClick();
        driver.idle();
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        assertTrue(push.getBoolean("enabled", false));
        assertEquals("0:0-0:0", push.getString("no_disturb", null));
        assertEquals("t", conf.getString("is_open", null));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(driver.app.getCacheDir(), "tile.bin"))) {
            // 3 * 1024 = 3072 bytes shows as "3.0KB"; after clearing, the cache reads "0.0Byte".
            out.write(new byte[3 * 1024]);
        }
        SettingActivity s = settings();
        assertEquals("3.0KB", text(s, R.id.cache_tv));
        s.findViewById(R.id.clear_cache).performClick();
        confirm();
        assertEquals("0.0Byte", text(s, R.id.cache_tv));
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUpdateSaysLatestWhenTheServerHasNoNewerVersion() {
        SettingActivity s = settings();
        assertEquals("1.0.0", text(s, R.id.tv_version));
        s.findViewById(R.id.check_version).performClick();
        driver.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOlderAppIsOfferedTheServersVersion() {
        // The installed version name is lowered before launch, so the server's 1.0.0 counts as
        // newer and MainActivity offers it at start.
        shadowOf(driver.app.getPackageManager()).getInternalMutablePackageInfo(driver.app.getPackageName()).versionName = "0.9.5";
        SettingActivity s = settings();
        // MainActivity offered it at start: closed, the app goes on (not a forced update)
        Dialog atStart = ShadowDialog.getShownDialogs().get(0);
        atStart.findViewById(R.id.iv_close).performClick();
        assertFalse(atStart.isShowing());
        assertFalse(main.isFinishing());
        s.findViewById(R.id.check_version).performClick();
        // The check must open a dialog other than the one shown at start, one that has an update
        // button.
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != atStart && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent download = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The update button starts ACTION_VIEW on the server's download URL.
        assertEquals("https://parking.example/download/parking-1.0.0.apk", download.getDataString());
    }

    @Test
    public void guideRowShowsTheConfigsGuideText() {
        ActivityTv tv = (ActivityTv) driver.open(settings().findViewById(R.id.use_rl));
        assertEquals("使用指南", ((TextView) tv.findViewById(R.id.base_title)).getText().toString());
        assertTrue(((TextView) tv.findViewById(R.id.text)).getText().toString().startsWith("1. 在地图上选择停车场和空闲车位；"));
    }

    @Test
    public void logOutClearsWhatIsStoredAndGoesToLogin() {
        SettingActivity s = settings();
        s.findViewById(R.id.tv_submit).performClick();
        confirm();
        // Logging out removes the stored login, finishes both settings and main, and starts login.
        assertNull(RogerSPUtils.getObject(s, Constant.SP_USER_LOGIN_RESULT, LoginBean.class));
        assertTrue(s.isFinishing() && main.isFinishing());
        assertEquals(LoginActivity.class, driver.follow().getClass());
    }
}
