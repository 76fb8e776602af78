/*
 * Checks the monthly passes screen reached from the "me" tab: its one pass row, the service dial
 * dialog, renewal prefilled from the pass, and the payment records. passes() is shared with other
 * tests and returns once loading has ended, either with rows or with the empty label showing.
 */
package com.dradatia.activity.pay;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;
import com.parkingwang.keyboard.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The "me" tab's monthly passes of a seed user, loaded. */
    static TicketActivity passes(AppDriver driver, String phone) {
        // Tab index 3 is the "me" tab.
        View me = driver.tab(driver.home(phone), 3).getView();
        TicketActivity passes = (TicketActivity) driver.open(me.findViewById(R.id.tv_ticket));
        RecyclerView list = passes.findViewById(R.id.recycler);
        // Either condition ends the wait, so a user with no pass does not hang the helper.
        driver.waitFor(() -> list.getChildCount() > 0 || passes.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);
        return passes;
    }

    @Test
    public void myPassesDialTheServiceAndRenew() {
        TicketActivity passes = passes(driver, "13800000001");
        RecyclerView list = passes.findViewById(R.id.recycler);
        View row = list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertEquals("解放碑地下停车场 138****0001 渝A12345", text(row, R.id.tv_name) + " " + text(row, R.id.tv_phone) + " " + text(row, R.id.tv_car));
        // The end time must have a four-digit year, a two-digit month and day, then hours and
        // minutes.
        assertTrue(text(row, R.id.tv_end_time).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));

        // The title bar button opens a dialog with the service number.
        driver.click(passes.findViewById(R.id.base_save_tv));
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("电话：4008001234", text(dial, R.id.tv_content));
        driver.click(dial.findViewById(R.id.btn_confirm));
        // Confirming starts ACTION_DIAL with a tel: URI, which opens the dialer without placing
        // the call.
        Intent call = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", call.getAction() + " " + call.getData());

        // Renewal starts from the row's pay button, and the test waits until the detail list has
        // three items.
        TicketBuyDetailActivity renew = (TicketBuyDetailActivity) driver.open(row.findViewById(R.id.bt_pay));
        driver.waitFor(() -> ((RecyclerView) renew.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        // The renewal screen shows the full phone number, while the list row masks it.
        assertEquals("解放碑地下停车场 渝A12345 13800000001", text(renew, R.id.tv_name) + " "
                + ((InputView) renew.findViewById(R.id.input_view)).getNumber() + " " + text(renew, R.id.et_phone));
    }

    @Test
    public void paymentRecordsListThePaidPurchases() {
        TicketActivity passes = passes(driver, "13800000001");
        TicketRecordActivity records = (TicketRecordActivity) driver.open(passes.findViewById(R.id.tv_record));
        RecyclerView list = records.findViewById(R.id.recycler);
        // getChildCount counts attached rows, so it rises above zero only once the list has shown
        // data.
        driver.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // Each field of the row carries its label prefix in the shown text.
        assertEquals("车场名称：解放碑地下停车场 绑定手机：138****0001 月票车牌：渝A12345 缴纳金额：300.00元", text(row, R.id.tv_name) + " "
                + text(row, R.id.tv_phone) + " " + text(row, R.id.tv_car) + " " + text(row, R.id.tv_money));
    }
}
