/*
 * Runs the map tab of MainActivity against the seeded parks: markers and info windows, spot
 * sheets, reservations with their banner and countdown, opening locks, cancelling, search and the
 * pass ad. Before each test the computation scheduler becomes a TestScheduler and IO runs inline,
 * so the lock poll and the map timers move only when advance ticks the clock. Both hooks are reset
 * after each test. startMap logs in, records the first camera position and waits for the markers.
 * openPark, row and waitDialog then wait for each sheet and list before tapping. Map children
 * count as my location, then the markers, then any open info window.
 */
package com.dradatia.fragment.main;

import static com.dradatia.AppDriver.dialogWith;
import static com.dradatia.AppDriver.text;
import static com.dradatia.AppDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.dradatia.AppDriver;
import com.dradatia.activity.MainActivity;
import com.dradatia.activity.pay.TicketActivity;
import com.dradatia.adapter.ParkingLotAdapter;
import com.dradatia.parking.R;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The map tab as a user runs it. Parks (seed): 11 lock park (A001..A004; A003 taken, A004 without
 * a lock), 12 needs a plate, 13 gate park, 14, then Chengdu's 15 and 16. The user stands where the
 * location stand-in's default puts him (central Chongqing, about 2.5 km from park 11).
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    private final AppDriver driver = new AppDriver();
    /** The lock's 5 s poll and the map's timers run on the computation scheduler: virtual time here. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by startMap, or by the test itself, and read by the helpers.
     */
    private MainActivity main;
    private MapView map;

    @Before
    public void virtualTime() {
        // Every computation scheduler the app asks for becomes this one virtual clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Requests run inline, so a timer that an answer starts is scheduled before the clock moves.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void realTime() {
        // RxJavaHooks are global, so without this reset the virtual clock and any hook a test set
        // would carry into later tests.
        RxJavaHooks.reset();
    }

    /**
     * Logs in and opens the map tab, which stands on the user's position (the settings') as soon
     * as it shows; street level: the parks.
     */
    private void startMap(String phone) {
        driver.loginAs(phone, "123456");
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class);
        CameraPosition[] shown = new CameraPosition[1];
        // The callback fires when MapFragment's view is created during setup, so the recorded
        // position is where the map first stands, not where later moves take it. The false flag
        // watches only MainActivity's own fragments.
        launch.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof MapFragment) shown[0] = ((MapView) v.findViewById(R.id.map_view)).getMap().getCameraPosition();
            }
        }, false);
        main = launch.setup().get();
        // The first camera target must be the user's position from the settings.
        assertEquals(29.5630, shown[0].target.latitude, 1e-6);
        assertEquals(106.5516, shown[0].target.longitude, 1e-6);
        map = main.findViewById(R.id.map_view);
        // children: my location, then the 6 park markers in seed order
        driver.waitFor(() -> map.getChildCount() == 7);
    }

    private Dialog waitDialog(int id) {
        driver.waitFor(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    private View row(RecyclerView rv, int position) {
        // A position has a holder only once it is bound, so this wait avoids a null from a list
        // that is still loading.
        driver.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a park's marker (index in seed order) and returns its spot sheet's list once loaded. */
    private RecyclerView openPark(int index) {
        // Child 0 is my location, so park index i is child 1 + i.
        map.getChildAt(1 + index).performClick();
        RecyclerView rv = (RecyclerView) waitDialog(R.id.rv_parking_lot).findViewById(R.id.rv_parking_lot);
        // The sheet can show before its spots load, so this holds until the adapter has more than
        // one item.
        driver.waitFor(() -> rv.getAdapter().getItemCount() > 1);
        return rv;
    }

    private void reserve(int park, int spot) {
        row(openPark(park), spot).findViewById(R.id.ll_yuyue).performClick();
        // Complete once the banner is visible and carries a park name, meaning the reservation's
        // details have arrived.
        driver.waitFor(() -> main.findViewById(R.id.ll_yuyue_ok).getVisibility() == View.VISIBLE
                && !text(main, R.id.tv_yuyue_ok_park_name).isEmpty());
    }

    private void advance(int seconds) {
        // Moves one virtual second at a time and runs the looper after each, so work that a tick
        // posts to the main thread happens before the next tick. advance(5) covers one 5 s poll.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            driver.idle();
        }
    }

    private void confirm(String content) {
        // Waits for any dialog with a confirm button, checks its text, then confirms.
        Dialog dialog = waitDialog(R.id.btn_confirm);
        assertEquals(content, text(dialog, R.id.tv_content));
        driver.click(dialog.findViewById(R.id.btn_confirm));
    }

    private void assertPaymentTab() {
        driver.waitFor(() -> {
            // The payment tab counts as shown when a PaymentFragment is added and not hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PaymentFragment && f.isAdded() && !f.isHidden()) return true;
            }
            return false;
        });
    }

    private static void pick(Dialog actionSheet, int position) {
        ListView list = views(actionSheet.getWindow().getDecorView(), ListView.class).get(0);
        // Clicks the entry at this position in the action sheet's first ListView, building the row
        // view for the click from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's real pictures, as the start uses: city names drawn on the icon
    public void seeCitiesAndParksWithTheirInfoWindow() {
        startMap("13800000001");
        assertNull(ShadowToast.getTextOfLatestToast());
        CameraPosition camera = map.getMap().getCameraPosition();
        // Street level is zoom 19.
        assertEquals(19, camera.zoom, 0);
        // zoomed out: the two cities
        map.getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
        driver.idle();
        // At zoom 10 the map holds my location plus the two city markers: three children.
        assertEquals(3, map.getChildCount());
        // a city's marker zooms in on it: its parks
        map.getChildAt(1).performClick();
        driver.waitFor(() -> map.getChildCount() == 7);
        // Tapping a city zooms to 13 and brings back the six park markers.
        assertEquals(13, map.getMap().getCameraPosition().zoom, 0);
        // a lock park: the info window with its data and distance
        map.getChildAt(1).performClick();
        // A park tap adds its info window as the eighth child (index 7) and also opens the spot
        // sheet.
        driver.waitFor(() -> map.getChildCount() == 8);
        View window = map.getChildAt(7);
        assertEquals("解放碑地下停车场", ((TextView) window.findViewById(R.id.tv_park_name)).getText());
        assertEquals("剩余车位3", ((TextView) window.findViewById(R.id.tv_park_space)).getText());
        assertEquals("5/小时", ((TextView) window.findViewById(R.id.tv_hour_money)).getText());
        assertEquals("2.5千米", ((TextView) window.findViewById(R.id.tv_distance)).getText());
        // a gate park: drive in, no spot sheet
        dialogWith(R.id.rv_parking_lot).dismiss();
        // Child 3 is park index 2, the gate park. Tapping it gives a toast and replaces the info
        // window, but opens no sheet.
        map.getChildAt(3).performClick();
        driver.idle();
        assertEquals("道闸车场请直接驶入", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.rv_parking_lot));
        assertEquals("洪崖洞道闸停车场", ((TextView) map.getChildAt(7).findViewById(R.id.tv_park_name)).getText());
        assertEquals("6/小时", ((TextView) map.getChildAt(7).findViewById(R.id.tv_hour_money)).getText());
        // back to where the user stands
        map.getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
        // The map was zoomed out first so the button has a change to undo. The button restores the
        // exact starting target and street zoom.
        driver.click(main.findViewById(R.id.ll_go_my_location));
        assertEquals(camera.target.longitude, map.getMap().getCameraPosition().target.longitude, 1e-9);
        assertEquals(19, map.getMap().getCameraPosition().zoom, 0);
    }

    @Test
    public void aParksSpotsFreeAndTaken() {
        startMap("13800000001");
        RecyclerView rv = openPark(0);
        assertEquals("解放碑地下停车场", text(dialogWith(R.id.rv_parking_lot), R.id.tv_park_name));
        // Park 11 has four spots, A001..A004. Row 2 is A003, which is taken, so tapping it only
        // raises a toast.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("车位编号：A003", ((TextView) row(rv, 2).findViewById(R.id.tv_parking_lot_num)).getText());
        row(rv, 2).performClick();
        driver.idle();
        assertEquals("该车位已被预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reserveAtAParkThatNeedsAPlate() {
        startMap("13800000001");
        // Park index 1 (park 12) needs a plate, so reserving there asks for a car first.
        row(openPark(1), 0).findViewById(R.id.ll_yuyue).performClick();
        Dialog cars = waitDialog(R.id.tv_yuyue_cancel);
        assertEquals("该车场为道闸车场请选择车牌", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = cars.findViewById(R.id.rv);
        assertEquals("渝A12345", ((TextView) row(rv, 0).findViewById(R.id.tv_car_number)).getText());
        assertEquals("选择并预约", text(cars, R.id.tv_ok));
        // Confirming with the default car reserves spot B001 and raises the banner.
        driver.click(cars.findViewById(R.id.tv_ok));
        driver.waitFor(() -> "观音桥步行街停车场".equals(text(main, R.id.tv_yuyue_ok_park_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_yuyue_ok).getVisibility());
        assertEquals("NO：B001", text(main, R.id.tv_yuyue_ok_parking_lot_num));
        // one reservation at a time
        row(openPark(0), 0).findViewById(R.id.ll_yuyue).performClick();
        // While B001 is held, a second reservation is refused by the server.
        driver.waitFor(() -> "您已有预约中的车位".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withAnOrderRunningOpeningOrReservingLeadsToPayment() {
        // User 4 has an order in progress, so both opening a lock and reserving are turned away to
        // the payment tab.
        startMap("13800000004");
        row(openPark(0), 0).findViewById(R.id.ll_open_lock).performClick();
        // Confirming the car sheet sends the open request, which the server answers with the
        // running order.
        driver.click(waitDialog(R.id.ll_select_or_bind_car_number).findViewById(R.id.tv_ok));
        confirm("您有进行中的订单,现在前往处理吧!");
        assertEquals("当前用户已有进行中的订单", ShadowToast.getTextOfLatestToast());
        assertPaymentTab();
        // Back to the map tab before trying to reserve.
        driver.tab(main, 0);
        row(openPark(0), 0).findViewById(R.id.ll_yuyue).performClick();
        confirm("您有进行中的订单,现在前往处理吧!");
        assertEquals("订单进行中不可预约", ShadowToast.getTextOfLatestToast());
        assertPaymentTab();
    }

    /** Opens the lock sheet of the park-11 spot at the given row and confirms with the default car. */
    private Dialog openLockAt(int spot) {
        // The row index picks the spot in A001..A004 order.
        row(openPark(0), spot).findViewById(R.id.ll_open_lock).performClick();
        Dialog sheet = waitDialog(R.id.ll_select_or_bind_car_number);
        assertEquals("渝A12345", text(sheet, R.id.tv_park_car_num));
        driver.click(sheet.findViewById(R.id.tv_ok));
        // Callers advance the clock against the lock-progress dialog that this returns.
        return waitDialog(R.id.tv_open_lock_park_name);
    }

    @Test
    public void openALockNowThenPay() {
        startMap("13800000001");
        Dialog progress = openLockAt(0);
        assertEquals("NO：A001", text(progress, R.id.tv_open_lock_parking_lot_num));
        // The first 5 s poll reports that the device received the command.
        advance(5);
        driver.waitFor(() -> "设备接收开锁指令成功,等待开锁...".equals(text(progress, R.id.tv_receive_ok)));
        // The next poll reports the lock open, and the confirm notice follows.
        advance(5);
        assertEquals("开锁成功", text(progress, R.id.tv_open_ok));
        confirm("操作成功,请在3分钟之内停入,否则锁会自动升起");
        assertFalse(progress.isShowing());
        assertPaymentTab();
    }

    @Test
    public void aSpotWithoutALockFailsAndIsFreedAgain() {
        startMap("13800000001");
        // Row 3 is A004, which has no lock.
        Dialog progress = openLockAt(3);
        advance(5);
        driver.waitFor(() -> "设备接收开锁指令失败".equals(text(progress, R.id.tv_receive_ok)));
        advance(5);
        driver.waitFor(() -> !progress.isShowing());
        // After the failed poll the progress dialog closes, and 开锁失败 is shown.
        assertEquals("开锁失败", ShadowToast.getTextOfLatestToast());
        // the order is cancelled and the spot free again
        RecyclerView rv = openPark(0);
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // State 0 on row 3 shows the spot is free again after the order was cancelled.
        assertEquals(0, ((ParkingLotAdapter) rv.getAdapter()).getData().get(3).getState());
    }

    @Test
    public void theBannerCountsDownNavigatesAndOpensTheReservedLock() {
        startMap("13800000001");
        // the lock tapped as soon as the banner shows, before the reservation's details arrive
        View spot = row(openPark(0), 1).findViewById(R.id.ll_yuyue);
        // Requests now queue on this scheduler until triggerActions runs them, so the
        // reservation's answers can be held back.
        TestScheduler requests = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> requests);
        spot.performClick();
        // Only the requests queued so far run. Anything the app requests afterwards waits for the
        // second triggerActions.
        requests.triggerActions();
        driver.idle();
        driver.click(main.findViewById(R.id.tv_yuyue_open_lock));
        // The car sheet is cancelled, so this early tap opens nothing.
        driver.click(dialogWith(R.id.ll_select_or_bind_car_number).findViewById(R.id.tv_cancel));
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Requests run inline again, then the held ones run and their answers fill the banner.
        requests.triggerActions();
        driver.waitFor(() -> !text(main, R.id.tv_yuyue_ok_park_name).isEmpty());
        assertEquals("NO：A002", text(main, R.id.tv_yuyue_ok_parking_lot_num));
        String left = text(main, R.id.yu_end_time);
        // The countdown starts at 15 minutes; 14:59 is accepted in case a second has passed.
        assertTrue(left, left.equals("15:00") || left.equals("14:59"));
        // Sixty seconds on the main looper's clock move the countdown on by about a minute, to
        // 14:00 or 13:5x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(text(main, R.id.yu_end_time).startsWith("13:5") || text(main, R.id.yu_end_time).equals("14:00"));
        // navigate: with the AMap app present, to the reserved spot
        shadowOf(main.getPackageManager()).installPackage(packageInfo("com.autonavi.minimap"));
        driver.click(main.findViewById(R.id.ll_yuyue_ok_nav));
        // Entry 1 of the navigation sheet leads to an intent aimed at the installed AMap package.
        pick(ShadowDialog.getLatestDialog(), 1);
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The route runs from my location to the reserved spot's coordinates and address.
        assertEquals("amapuri://route/plan/?sname=我的位置&dlat=29.55766&dlon=106.57708&dname=" + Uri.encode("重庆市渝中区民权路28号") + "&dev=0&t=0",
                nav.getData().toString());
        // open the reserved spot's lock
        driver.click(main.findViewById(R.id.tv_yuyue_open_lock));
        driver.click(waitDialog(R.id.ll_select_or_bind_car_number).findViewById(R.id.tv_ok));
        Dialog progress = waitDialog(R.id.tv_open_lock_park_name);
        assertEquals("NO：A002", text(progress, R.id.tv_open_lock_parking_lot_num));
        // Two polls: command received, then lock open.
        advance(10);
        confirm("操作成功,请在3分钟之内停入,否则锁会自动升起");
        // Opening the reserved lock ends the reservation, so the banner is gone.
        assertEquals(View.GONE, main.findViewById(R.id.ll_yuyue_ok).getVisibility());
        assertPaymentTab();
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // Fills applicationInfo as well, so the installed entry has an application record under
        // the same package name.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void cancelInsideTheFreeTime() {
        startMap("13800000001");
        reserve(0, 1);
        // a cancel that never reaches the server (no network) keeps the reservation
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> subscriber -> ((Subscriber<?>) subscriber).onError(new IOException("offline")));
        driver.click(main.findViewById(R.id.tv_yuyue_cancel));
        // The hook is removed right after the one click, so only that cancel fails with the
        // IOException and later requests work.
        RxJavaHooks.setOnObservableStart(null);
        assertEquals("网络异常，请检查网络情况", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_yuyue_ok).getVisibility());
        // A failed cancel brings up no confirm dialog.
        assertNull(dialogWith(R.id.btn_confirm));
        driver.click(main.findViewById(R.id.tv_yuyue_cancel));
        driver.waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.ll_yuyue_ok).getVisibility());
        RecyclerView rv = openPark(0);
        // Row 1 (A002) is free again once the reservation is cancelled.
        assertEquals(0, ((ParkingLotAdapter) rv.getAdapter()).getData().get(1).getState());
    }

    @Test
    public void cancelAfterTheFreeTimeCostsAFee() {
        // seed: 13800000006 reserved Chengdu's C002 20 minutes ago (15 are free)
        driver.loginAs("13800000006", "123456");
        main = driver.start(MainActivity.class);
        driver.waitFor(() -> "春熙路停车场".equals(text(main, R.id.tv_yuyue_ok_park_name)));
        // Twenty minutes after reserving, past the 15 free minutes, the countdown stands at 00:00.
        assertEquals("00:00", text(main, R.id.yu_end_time));
        driver.click(main.findViewById(R.id.tv_yuyue_cancel));
        Dialog fee = waitDialog(R.id.btn_confirm);
        // A late cancel ends the reservation and asks for the fee; confirming leads to the payment
        // tab.
        assertEquals("预约超时", text(fee, R.id.tv_title));
        assertEquals(View.GONE, main.findViewById(R.id.ll_yuyue_ok).getVisibility());
        driver.click(fee.findViewById(R.id.btn_confirm));
        assertPaymentTab();
    }

    @Test
    public void searchAPlaceAndFindItInTheHistory() {
        startMap("13800000001");
        driver.click(main.findViewById(R.id.ll_top_search));
        Dialog sheet = waitDialog(R.id.et_search_location);
        RecyclerView rv = sheet.findViewById(R.id.rv_search_location);
        // With no history yet, the first search starts with an empty list.
        assertEquals(0, rv.getAdapter().getItemCount());
        ((EditText) sheet.findViewById(R.id.et_search_location)).setText("解放碑");
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("解放碑步行街", ((TextView) row(rv, 0).findViewById(R.id.tv_location_name)).getText());
        // the swipe-menu list wraps each row: the tap goes to the row's own view
        ((View) row(rv, 0).findViewById(R.id.tv_location_name).getParent()).performClick();
        driver.idle();
        // Picking a place closes the sheet and moves the camera onto it.
        assertFalse(sheet.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_top_search).getVisibility());
        assertEquals(29.5575, map.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(106.5770, map.getMap().getCameraPosition().target.longitude, 1e-9);
        // street level: the park there opens its info window by itself
        driver.waitFor(() -> map.getChildCount() == 8);
        assertEquals("解放碑地下停车场", ((TextView) map.getChildAt(7).findViewById(R.id.tv_park_name)).getText());
        // the next search shows it as history
        driver.click(main.findViewById(R.id.ll_top_search));
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("解放碑步行街", ((TextView) row(rv, 0).findViewById(R.id.tv_location_name)).getText());
        // The history entry also keeps the place's description line.
        assertEquals("民族路与邹容路交汇处", ((TextView) row(rv, 0).findViewById(R.id.tv_location_desc)).getText());
    }

    @Test
    public void theMonthlyPassAdOpensTicketsAndStaysClosed() {
        startMap("13800000001");
        driver.click(main.findViewById(R.id.iv_ticket_ad));
        assertEquals(TicketActivity.class.getName(),
                shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        // Closing the ad hides its layout.
        driver.click(main.findViewById(R.id.iv_ticket_close));
        assertEquals(View.GONE, main.findViewById(R.id.rl_ad).getVisibility());
        // A fresh MainActivity keeps the ad hidden, so the closing outlasts the activity.
        MainActivity again = driver.start(MainActivity.class);
        driver.waitFor(() -> again.findViewById(R.id.rl_ad) != null);
        assertEquals(View.GONE, again.findViewById(R.id.rl_ad).getVisibility());
    }
}
