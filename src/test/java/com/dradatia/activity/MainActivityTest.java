/*
 * Checks the home screen MainActivity builds for each kind of seeded account: which fragments its
 * tabs hold, what it stores after login, and how it reacts to String events posted on the default
 * EventBus. post() delivers an event and idles the main looper, so subscribers have run before the
 * asserts. Further tests cover the location prompt at start, the share coupon granted through an
 * event, and that a destroyed home screen and its fragments are unregistered from the bus.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.shown;
import static com.dradatia.AppDriver.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.fragment.main.BusinessFragment;
import com.dradatia.fragment.main.CouponsFragment;
import com.dradatia.fragment.main.MapFragment;
import com.dradatia.fragment.main.PaymentFragment;
import com.dradatia.fragment.main.PersonCenterFragment;
import com.dradatia.fragment.main.SubstituteFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppDriver driver = new AppDriver();

    private void post(String event) {
        EventBus.getDefault().post(event);
        // Idling runs the main-thread work the subscribers queued, so the asserts see the tab
        // switch or the toast.
        driver.idle();
    }

    @Test
    public void userGetsFourTabsWithItsDataStoredAndTabSwitches() {
        MainActivity main = driver.home("13800000001");
        // Cars and config come from separate requests, so the test waits until both are stored.
        driver.waitFor(() -> RogerSPUtils.getObject(main, Constant.SP_USER_CAR_NUMBER_BEAN, List.class) != null
                && RogerSPUtils.getObject(main, Constant.CONFIG, ConfigBean.class) != null);
        assertEquals("张三", RogerSPUtils.getObject(main, Constant.SP_USER_USER_RESULT, UserInfoBean.class).getNickname());
        assertEquals("4008001234", RogerSPUtils.getObject(main, Constant.CONFIG, ConfigBean.class).getContactUs());
        List<UserCarNumberBean> cars = RogerSPUtils.getObject(main, Constant.SP_USER_CAR_NUMBER_BEAN, List.class);
        assertEquals(1, cars.size());
        // A plain user has four tabs, indexed as map, payment, coupons and me.
        assertEquals(4, tabs(main).getChildCount());
        assertTrue(shown(main) instanceof MapFragment);
        assertTrue(driver.tab(main, 1) instanceof PaymentFragment);
        assertTrue(driver.tab(main, 2) instanceof CouponsFragment);
        assertTrue(driver.tab(main, 3) instanceof PersonCenterFragment);
        post(MainActivity.GO_MAP_FRAGMENT);
        assertTrue(shown(main) instanceof MapFragment);
        post(MainActivity.GO_COUPON_FRAGMENT);
        assertTrue(shown(main) instanceof CouponsFragment);
        // The order-over event switches to the payment tab.
        post("overOrder");
        assertTrue(shown(main) instanceof PaymentFragment);
        post(MainActivity.GO_PERSON_CENTER_FRAGMENT);
        assertTrue(shown(main) instanceof PersonCenterFragment);
        // the push alias of the user's kind
        assertTrue(main.getSharedPreferences("umeng_push_standin", 0).getStringSet("alias_sharepark", null).contains("user"));
    }

    @Test
    public void merchantsGetFiveTabsWithTheirKindsThirdTab() {
        MainActivity coupons = driver.home("13800000002");
        // A merchant account gets a fifth tab, and its third tab depends on the kind: a business
        // fragment here and a substitute fragment for the next account.
        assertEquals(5, tabs(coupons).getChildCount());
        assertTrue(driver.tab(coupons, 2) instanceof BusinessFragment);
        post(MainActivity.GO_COUPON_FRAGMENT);
        assertTrue(shown(coupons) instanceof CouponsFragment);
        post(MainActivity.GO_PERSON_CENTER_FRAGMENT);
        assertTrue(shown(coupons) instanceof PersonCenterFragment);
        post(MainActivity.GO_PAYMENT_FRAGMENT);
        assertTrue(shown(coupons) instanceof PaymentFragment);

        MainActivity substitute = driver.home("13800000003");
        assertEquals(5, tabs(substitute).getChildCount());
        assertTrue(driver.tab(substitute, 2) instanceof SubstituteFragment);
        // With five tabs, the me tab moves to index 4.
        assertTrue(driver.tab(substitute, 4) instanceof PersonCenterFragment);
    }

    @Test
    public void locationPromptGrantsOrExits() {
        driver.loginAs("13800000001", "123456");
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Runs the start twice, denied and then granted, with the permissions revoked each time.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            shadowOf(driver.app).denyPermissions(location);
            // Dropping earlier launches keeps follow() on this round's activities.
            shadowOf(driver.app).clearNextStartedActivities();
            driver.start(FastbootAppActivity.class);
            driver.follow();
            MainActivity main = (MainActivity) driver.follow();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("掌亭提示您", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
            // Confirming the prompt is what triggers the permission request.
            prompt.findViewById(R.id.btn_confirm).performClick();
            driver.idle();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(location[0], asked.requestedPermissions[0]);
            // The shadow application's permission state must match the result delivered, so a
            // grant is recorded before the callback.
            if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(driver.app).grantPermissions(location);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant, grant});
            driver.idle();
            // A denial finishes the home screen; a grant leaves it open on the map.
            assertEquals(grant != PackageManager.PERMISSION_GRANTED, main.isFinishing());
            if (grant == PackageManager.PERMISSION_GRANTED) assertTrue(shown(main) instanceof MapFragment);
        }
    }

    @Test
    public void sharingGetsTheShareCouponOnce() {
        MainActivity main = driver.home("13800000001");
        post("shareSuccess");
        driver.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        post("shareSuccess");
        // The server refuses the second share with an already-received message, and the screen
        // stays open.
        driver.waitFor(() -> "您已领取过分享优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aDestroyedHomeScreenTakesNoMoreEvents() {
        driver.loginAs("13800000001", "123456");
        // This home screen is built and set up directly so the test can drive its whole lifecycle.
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        driver.waitFor(() -> tabs(old.get()).getChildCount() > 0);
        PaymentFragment payment = (PaymentFragment) driver.tab(old.get(), 1);
        old.get().finish();
        // Destroying the first screen must unregister it and its fragments from the bus.
        old.pause().stop().destroy();
        // A live home screen is launched so the posted event still has a handler, whose toast
        // shows the event went through.
        driver.launch();
        post("shareSuccess");
        driver.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the destroyed activity nor its payment fragment remains registered.
        assertFalse(EventBus.getDefault().isRegistered(old.get()));
        assertFalse(EventBus.getDefault().isRegistered(payment));
    }
}
