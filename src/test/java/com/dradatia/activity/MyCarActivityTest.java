/*
 * Drives the plate screens of the seed users through adding, refusing, defaulting and removing
 * cars, checking both what the screens show and the car list stored in shared preferences. Screens
 * are built from the intents the app starts, or directly when no caller is needed. Helpers type
 * plates through the keyboard's InputView, answer the confirm dialog, open a row's swipe menu and
 * fire the pull-to-refresh listener. An account may hold at most three cars, and the footer counts
 * down how many more are allowed.
 */
package com.dradatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.parkingwang.keyboard.view.InputView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a car plate, manage my cars (MyCarActivity, AddMyCarActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The "me" tab of MainActivity, then its "my cars" entry. */
    private ActivityController<MyCarActivity> openMyCars(String phone) {
        driver.click(driver.tab(driver.home(phone), 3).getView().findViewById(R.id.tv_my_car));
        ActivityController<MyCarActivity> cars = open(MyCarActivity.class);
        // The list loads under the refresh spinner; once the spinner stops, the rows are in.
        driver.waitFor(() -> !refresh(cars.get()).isRefreshing());
        return cars;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent[] next = new Intent[1];
        // Waits until the app has started some activity, and fails if it is not the expected one.
        driver.waitFor(() -> (next[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    private static SwipeRefreshLayout refresh(Activity a) {
        return a.findViewById(R.id.swipe_refresh);
    }

    private static String footer(MyCarActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // The footer is the adapter's last item, and it must be laid out for findViewByPosition to
        // return it.
        View f = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        return ((TextView) f.findViewById(R.id.tv_footer)).getText().toString();
    }

    /** Types into the plate input through the keyboard's cells, as the pop-up keyboard does. */
    private static void type(AddMyCarActivity a, String plate) {
        InputView input = a.findViewById(R.id.input_view);
        for (char c : plate.toCharArray()) {
            // Each character goes in as one key press, so typing into a partly filled plate
            // continues it.
            input.input(String.valueOf(c));
        }
    }

    /** Answers the latest ZHDialog with its confirm (true) or cancel (false) button. */
    private void answer(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        driver.click(d.findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel));
    }

    /** The stored list as "plate isDefault, ...". */
    @SuppressWarnings("unchecked")
    private String stored() {
        List<UserCarNumberBean> list = (List<UserCarNumberBean>) RogerSPUtils.getObjects(driver.app, Constant.SP_USER_CAR_NUMBER_BEAN);
        // An empty list joins to an empty string.
        return list.stream().map(b -> b.getCarNumber() + " " + b.getIsDefault()).collect(Collectors.joining(", "));
    }

    private static List<String> plates(MyCarActivity a) {
        SwipeMenuRecyclerView rv = a.findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        // The last adapter item is the footer, so it is left out; every other row must have a
        // bound holder.
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_car_number)).getText().toString());
        }
        return out;
    }

    /** Swipes the row open and taps its menu item (0 set default, 1 delete). */
    private void swipe(MyCarActivity a, int row, int index) {
        SwipeMenuRecyclerView rv = a.findViewById(R.id.rv);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        // Opens the row's right menu with a zero duration.
        rv.smoothOpenRightMenu(row, 0);
        item.computeScroll(); // the next frame moves the menu in
        ViewGroup menu = item.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        driver.click(menu.getChildAt(index));
    }

    /** The pull gesture's end: the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // The listener is read by reflection; a missing field fails the test with an
            // AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private AddMyCarActivity addPlate(String plate, boolean asDefault) {
        // Toasts from earlier steps are cleared so the wait below reacts only to this attempt.
        ShadowToast.reset();
        // Built without an intent, since this path needs no caller, only a logged-in user.
        AddMyCarActivity add = Robolectric.buildActivity(AddMyCarActivity.class).setup().get();
        type(add, plate);
        driver.click(add.findViewById(R.id.tv_add_my_car));
        // A valid plate brings up the default prompt while a refused one ends in a toast, so the
        // dialog is answered only when it is showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            answer(asDefault);
        }
        // Either outcome ends the wait: success finishes the screen, and a refusal leaves a toast.
        driver.waitFor(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return add;
    }

    @Test
    public void addPlateFromMyCars() {
        ActivityController<MyCarActivity> cars = openMyCars("13800000001");
        // The seed user already has one of three allowed cars, so two remain.
        assertEquals("您还可以绑定 2 辆车", footer(cars.get()));
        driver.click(cars.get().findViewById(R.id.float_add));
        AddMyCarActivity add = open(AddMyCarActivity.class).get();
        TextView energy = add.findViewById(R.id.tv_new_energy);
        // Switching to new-energy mode lengthens the plate by one character and turns the button
        // into the way back to normal.
        driver.click(energy);
        assertEquals(add.getString(R.string.pwk_change_to_normal), energy.getText().toString());
        type(add, "渝AD1234");
        driver.click(add.findViewById(R.id.tv_add_my_car));
        // Seven characters are one short for a new-energy plate.
        assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast());
        type(add, "5");
        driver.click(add.findViewById(R.id.tv_add_my_car));
        // The eighth character completes the plate, and adding it asks whether it becomes the
        // default.
        assertEquals("是否将渝AD12345设为默认车牌?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        answer(true);
        driver.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Making the new plate the default clears the flag on the old one.
        assertEquals("渝A12345 0, 渝AD12345 1", stored());

        // Resuming the list screen reloads it: two cars, one more allowed.
        cars.pause().resume();
        driver.waitFor(() -> plates(cars.get()).size() == 2);
        assertEquals("您还可以绑定 1 辆车", footer(cars.get()));
    }

    @Test
    public void plateRefusals() {
        driver.loginAs("13800000001", "123456");
        // Six characters are too short for a normal plate.
        AddMyCarActivity add = addPlate("渝B1234", true);
        assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ShadowToast.reset();
        // A plate the account already has is refused by the server.
        add = addPlate("渝A12345", true);
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该车牌已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(addPlate("渝B11111", false).isFinishing());
        assertTrue(addPlate("渝B22222", false).isFinishing());
        // Non-default additions leave the original default in place.
        assertEquals("渝A12345 1, 渝B11111 0, 渝B22222 0", stored());
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        driver.waitFor(() -> plates(cars).size() == 3);
        assertEquals("您已经绑定 3 辆车,不能再绑定", footer(cars));
        // At three cars, the footer says no more may be bound and the add button is hidden.
        assertEquals(View.GONE, cars.findViewById(R.id.float_add).getVisibility());
        ShadowToast.reset();
        // Adding a fourth plate directly through the add screen is still refused.
        add = addPlate("渝B33333", true);
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("最多只能绑定3辆车", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void manageCars() {
        ActivityController<MyCarActivity> c = openMyCars("13800000001");
        MyCarActivity cars = c.get();
        assertTrue(addPlate("渝B54321", false).isFinishing());
        // Setting the spinner first keeps the wait below from passing before the reload that the
        // pull starts has finished.
        refresh(cars).setRefreshing(true);
        pull(refresh(cars));
        driver.waitFor(() -> !refresh(cars).isRefreshing());
        assertEquals(Arrays.asList("渝A12345", "渝B54321"), plates(cars));

        // Menu item 0 on the second row makes that car the default.
        swipe(cars, 1, 0);
        answer(true);
        driver.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        driver.waitFor(() -> stored().equals("渝A12345 0, 渝B54321 1"));

        swipe(cars, 0, 1);
        // Cancelling the delete leaves both cars in place.
        answer(false);
        swipe(cars, 0, 1);
        answer(true);
        driver.waitFor(() -> plates(cars).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("渝B54321 1", stored());
        swipe(cars, 0, 1);
        answer(true);
        // Removing the last car shows the empty view and brings the allowance back to three.
        driver.waitFor(() -> plates(cars).isEmpty());
        assertEquals(View.VISIBLE, cars.findViewById(R.id.rl_empty_view).getVisibility());
        assertEquals("您还可以绑定 3 辆车", footer(cars));
        assertEquals("", stored());
    }

    @Test
    public void carWithRunningOrderIsNotUnbound() {
        // This seed account's only car has an unfinished order, so deleting it is refused and the
        // row stays.
        MyCarActivity cars = openMyCars("13800000004").get();
        swipe(cars, 0, 1);
        answer(true);
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该车辆有未完成的订单，不能解绑", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("渝A88888"), plates(cars));
    }
}
