/*
 * Drives the app's start from FastbootAppActivity and checks where SplashActivity sends the user
 * next. Each test calls launch() again after changing shared preferences, login state or granted
 * permissions, so the order of steps inside a test matters: the first-run flag, and then the
 * login, decide the next screen. Permission handling is driven by hand: the test reads the request
 * code Robolectric recorded and feeds the result back through onRequestPermissionsResult.
 */
package com.dradatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dradatia.AppDriver;
import com.dradatia.activity.guide.Guide3DActivity;
import com.dradatia.bean.ConfigBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and routing: FastbootAppActivity → SplashActivity → guide, login or main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The same three permissions are denied, granted and reported back, so each results array
     * passed in must have three entries in this order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private final AppDriver driver = new AppDriver();

    /** The class of the next activity the app starts (not launched; a permission prompt is skipped). */
    static Class<?> nextStarted(AppDriver driver) {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so intents without a component are
        // dropped while polling and the first one that names a class wins.
        driver.waitFor(() -> (next[0] = shadowOf(driver.app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        try {
            return Class.forName(next[0].getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception means the helper needs no throws clause, and an
            // unknown class fails the test.
            throw new AssertionError(e);
        }
    }

    static void clickDialogButton(int id) {
        // Throws NullPointerException if no dialog has been shown or the dialog has no view with
        // this id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private SplashActivity launch() {
        driver.start(FastbootAppActivity.class);
        // The cast fails if the activity started after FastbootAppActivity is not SplashActivity.
        return (SplashActivity) driver.follow();
    }

    @Test
    public void routesFirstRunToGuideLoggedOutToLoginLoggedInToMain() {
        launch();
        assertEquals(Guide3DActivity.class, nextStarted(driver));
        // The config is saved apart from the guide start, so the test waits for it before reading
        // the contact number.
        driver.waitFor(() -> RogerSPUtils.getObject(driver.app, Constant.CONFIG, ConfigBean.class) != null);
        assertEquals("4008001234", RogerSPUtils.getObject(driver.app, Constant.CONFIG, ConfigBean.class).getContactUs());

        // commit() writes synchronously, so the next launch already sees the first-run flag as
        // "n".
        driver.app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("is_first", "n").commit();
        Activity splash = launch();
        assertEquals(LoginActivity.class, nextStarted(driver));
        assertTrue(splash.isFinishing());

        // With the flag set and a user logged in, the third launch goes to MainActivity instead of
        // login.
        driver.loginAs("13800000001", "123456");
        launch();
        assertEquals(MainActivity.class, nextStarted(driver));
    }

    @Test
    public void permissionPromptGrantingContinuesRefusingCloses() {
        shadowOf(driver.app).denyPermissions(ASKED);
        SplashActivity splash = launch();
        clickDialogButton(R.id.btn_confirm);
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        shadowOf(driver.app).grantPermissions(ASKED);
        // 0 is PackageManager.PERMISSION_GRANTED, given for each of the three permissions.
        splash.onRequestPermissionsResult(code, ASKED, new int[]{0, 0, 0});
        assertEquals(Guide3DActivity.class, nextStarted(driver));

        shadowOf(driver.app).denyPermissions(ASKED);
        splash = launch();
        clickDialogButton(R.id.btn_confirm);
        code = shadowOf(splash).getLastRequestedPermission().requestCode;
        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(code, ASKED, new int[]{denied, denied, denied});
        // driver.idle() runs pending work so that the denial's toast and finish have happened
        // before they are checked.
        driver.idle();
        assertEquals("请允许读取SD卡的权限后再使用", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        splash = launch();
        // Cancel on the explanatory dialog closes the splash without asking for any permission.
        clickDialogButton(R.id.btn_cancel);
        assertTrue(splash.isFinishing());
    }
}
