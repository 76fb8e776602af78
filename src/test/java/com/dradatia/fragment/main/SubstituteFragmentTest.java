/*
 * Robolectric tests of the substitute-pay merchant tab, index 2 of MainActivity for seed user
 * 13800000003. The shared search helper types a plate and taps search. It returns the payment
 * screen the app opened, or null when the app answered with a toast. One test checks the fee
 * breakdown and the other checks the two toasts that open nothing.
 */
package com.dradatia.fragment.main;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dradatia.AppDriver;
import com.dradatia.activity.business.substitute.SBTPayActivity;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubstituteFragmentTest {

    private final AppDriver driver = new AppDriver();

    /** The substitute-pay merchant's tab: types a plate and searches; null when the app opens nothing. */
    public static SBTPayActivity search(AppDriver driver, SubstituteFragment tab, String plate) {
        ((EditText) tab.getView().findViewById(R.id.et_car_number)).setText(plate);
        // Clearing old toasts means the wait and the return value below react only to a toast from
        // this search.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.tv_search).performClick();
        // Either outcome ends the wait: an activity was started or a toast was shown.
        driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // A toast takes precedence: if both happened, the method returns null and does not follow
        // the started activity.
        return ShadowToast.getTextOfLatestToast() != null ? null : (SBTPayActivity) driver.follow();
    }

    @Test
    public void plateSearchOpensItsRunningOrderLessTheDeduction() {
        SubstituteFragment tab = (SubstituteFragment) driver.tab(driver.home("13800000003"), 2);
        // The lower-case plate is shown upper-cased, and the fee of 10.00 less the merchant
        // deduction of 5.00 leaves 5.00 to pay.
        View pay = search(driver, tab, "渝a88888").getWindow().getDecorView();
        assertEquals("车牌号：渝A88888", text(pay, R.id.tv_car));
        assertEquals("停车场：" + "解放碑地下停车场", text(pay, R.id.tv_park_name));
        assertEquals("停车费用：¥10.00", text(pay, R.id.tv_amount));
        assertEquals("商家抵扣：¥-5.00", text(pay, R.id.tv_discount));
        assertEquals("需缴纳费用：¥5.00", text(pay, R.id.tv_need_pay));
    }

    @Test
    public void plateWithoutOrderOrNoPlateOpensNothing() {
        SubstituteFragment tab = (SubstituteFragment) driver.tab(driver.home("13800000003"), 2);
        // A plate of a single space counts as no plate and gets the enter-a-plate toast.
        assertNull(search(driver, tab, " "));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(search(driver, tab, "渝A12345"));
        assertEquals("该车辆暂无待缴费的订单", ShadowToast.getTextOfLatestToast());
    }
}
