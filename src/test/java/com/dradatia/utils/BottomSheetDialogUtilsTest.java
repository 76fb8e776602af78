/*
 * Robolectric tests of the plate switcher on the open-lock sheet. Each test logs in a seeded user
 * through AppDriver and starts MainActivity. It waits until MainActivity has stored that user's
 * cars under SP_USER_CAR_NUMBER_BEAN. It then opens the sheet for spot A-01 and clicks its plate
 * row and OK button. The listener dismisses the sheet and copies the plate and car id it was given
 * into okPlate and okCarId, which the tests compare with the stored list.
 */
package com.dradatia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialog;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plate switcher of the open-lock sheet, shown as MapFragment shows it. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogUtilsTest {

    private final AppDriver driver = new AppDriver();
    private String okPlate;
    /**
     * -2 differs from the 0 that the no-car test expects, so that assertion passes only if
     * onOkClick really ran and set it.
     */
    private int okCarId = -2;

    @SuppressWarnings("unchecked")
    private List<UserCarNumberBean> stored() {
        return (List<UserCarNumberBean>) RogerSPUtils.getObjects(driver.app, Constant.SP_USER_CAR_NUMBER_BEAN);
    }

    /** MainActivity, once it has stored the user's cars. */
    private MainActivity main(int cars) {
        MainActivity main = driver.start(MainActivity.class);
        // main(2) waits for the stored list itself to reach two cars, so the plate bound just
        // before the start is already in it.
        driver.waitFor(() -> stored() != null && stored().size() == cars);
        return main;
    }

    /** The open-lock sheet for spot A-01. */
    private Dialog sheet(MainActivity main) {
        BottomSheetDialogUtils.showOpenLockDialog(main, "A-01", 50f, new BottomSheetDialogUtils.OnCancelOkClickListener() {
            @Override
            public void onCancelClick(BottomSheetDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOkClick(BottomSheetDialog dialog, String carNumber, int carId) {
                dialog.dismiss();
                okPlate = carNumber;
                okCarId = carId;
            }
        });
        driver.idle();
        // MapFragment's own "绑定车牌" prompt may come up after it: the sheet is the dialog with the plate
        return AppDriver.dialogWith(R.id.tv_park_car_num);
    }

    private static String plate(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_park_car_num)).getText().toString();
    }

    @Test
    public void switchPlatesFromTheDefaultOne() {
        driver.loginAs("13800000001", "123456");
        // The plate is bound before MainActivity starts, so the user's stored cars are the
        // existing 渝A12345 plus 渝B54321.
        driver.request(s -> ApiManager.getInstance().bindCarNumber(s, UserStringUtils.getUserId(driver.app), "渝B54321", 1));
        Dialog sheet = sheet(main(2));
        // The sheet opens on 渝B54321 rather than the first stored car, and each row click moves to
        // the other plate and back again.
        assertEquals("渝B54321", plate(sheet));
        driver.click(sheet.findViewById(R.id.ll_select_or_bind_car_number));
        assertEquals("渝A12345", plate(sheet));
        driver.click(sheet.findViewById(R.id.ll_select_or_bind_car_number));
        assertEquals("渝B54321", plate(sheet));
        driver.click(sheet.findViewById(R.id.tv_ok));
        assertEquals("渝B54321", okPlate);
        // The id handed to onOkClick must be that of the stored car at index 1, the entry for
        // 渝B54321.
        assertEquals(stored().get(1).getCarId(), okCarId);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withNoCarTheSheetLeadsToAddOne() {
        driver.loginAs("13800000002", "123456");
        MainActivity main = main(0);
        Dialog sheet = sheet(main);
        assertEquals("请绑定车牌", plate(sheet));
        driver.click(sheet.findViewById(R.id.tv_ok));
        // With no car, OK still reaches onOkClick, with an empty plate and car id 0.
        assertEquals("", okPlate);
        assertEquals(0, okCarId);
        // A new sheet is needed because the OK click above dismissed the first one.
        sheet = sheet(main);
        driver.click(sheet.findViewById(R.id.ll_select_or_bind_car_number));
        // With no car, a tap on the plate row starts AddMyCarActivity and closes the sheet instead
        // of switching plates.
        assertEquals(AddMyCarActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }
}
