/*
 * Shows SelectCarNumberDialog over the map, the way MapFragment does, and checks its ways out.
 * Picking a car reports it to the listener, which dismisses the dialog and keeps the car in
 * picked. The other ways out lead to managing cars or adding one. main waits until the expected
 * number of cars is stored in shared preferences before the dialog is shown, so the dialog opens
 * on the stored list.
 */
package com.dradatia.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.activity.MyCarActivity;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.fragment.main.MapFragment;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pick a car in SelectCarNumberDialog, shown on the map as MapFragment shows it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarNumberDialogTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Set by the selection listener; it stays null until a car is confirmed.
     */
    private UserCarNumberBean picked;

    /** MainActivity on the map tab, once it has stored the user's cars. */
    private MainActivity main(int cars) {
        MainActivity main = driver.start(MainActivity.class);
        driver.waitFor(() -> {
            // Stays null until the app has stored the list. It is compared by size, so an empty
            // list counts as loaded when 0 cars are expected.
            List<?> stored = (List<?>) RogerSPUtils.getObjects(driver.app, Constant.SP_USER_CAR_NUMBER_BEAN);
            return stored != null && stored.size() == cars;
        });
        return main;
    }

    /** As MapFragment does when a gate park asks for a plate. */
    private SelectCarNumberDialog show(MainActivity main) {
        Fragment map = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapFragment).findFirst().get();
        SelectCarNumberDialog dialog = SelectCarNumberDialog.newInstance();
        // The listener dismisses the dialog first, then records the car.
        dialog.setOnCarNumberSelectedListener(item -> {
            dialog.dismiss();
            picked = item;
        });
        FragmentTransaction transaction = map.getChildFragmentManager().beginTransaction();
        // Shown through the map fragment's child manager. The looper is then run so the dialog's
        // view exists before it is read.
        dialog.show(transaction, "selectCarNumber");
        driver.idle();
        return dialog;
    }

    private static View row(SelectCarNumberDialog d, int position) {
        RecyclerView rv = d.getView().findViewById(R.id.rv);
        // Only bound positions have a holder, so the position must already be laid out in the
        // list.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String plate(SelectCarNumberDialog d, int position) {
        return ((TextView) row(d, position).findViewById(R.id.tv_car_number)).getText().toString();
    }

    @Test
    public void pickACarOrManageThem() {
        driver.loginAs("13800000001", "123456");
        MainActivity main = main(1);
        SelectCarNumberDialog dialog = show(main);
        TextView ok = dialog.getView().findViewById(R.id.tv_ok);
        assertEquals("选择并预约", ok.getText().toString());
        assertEquals("渝A12345", plate(dialog, 0));

        // manage my cars: a car bound meanwhile joins the list once that screen returns
        driver.request(s -> ApiManager.getInstance().bindCarNumber(s, UserStringUtils.getUserId(driver.app), "渝B54321", 0));
        driver.click(dialog.getView().findViewById(R.id.cl_manage_my_car));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyCarActivity.class.getName(), request.intent.getComponent().getClassName());
        // MyCarActivity is built from the requested intent and finished straight away, and the
        // stored car list then reaches two.
        Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get().finish();
        driver.waitFor(() -> ((List<?>) RogerSPUtils.getObjects(driver.app, Constant.SP_USER_CAR_NUMBER_BEAN)).size() == 2);
        // Even a cancelled result makes the dialog show the new car, at position 1.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        driver.idle();
        assertEquals("渝B54321", plate(dialog, 1));

        driver.click(row(dialog, 1));
        driver.click(ok);
        assertEquals("渝B54321", picked.getCarNumber());
        // The picked bean carries distinct id and carId values for this car.
        assertNotEquals(picked.getId(), picked.getCarId());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withNoCarTheDialogLeadsToAddOne() {
        driver.loginAs("13800000002", "123456");
        MainActivity main = main(0);
        SelectCarNumberDialog dialog = show(main);
        TextView ok = dialog.getView().findViewById(R.id.tv_ok);
        // With no car, the confirm button offers to bind a plate instead.
        assertEquals("绑定车牌", ok.getText().toString());
        driver.click(ok);
        assertEquals(AddMyCarActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        // This way out dismisses the dialog as well.
        assertFalse(dialog.isAdded());
    }
}
