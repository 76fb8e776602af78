/*
 * Drives the monthly-pass purchase and renewal screens end to end through AppDriver. Each test
 * logs a user into the passes list and reaches TicketBuyDetailActivity, either from the park
 * search in TicketBuyActivity or from a pass's renew button. It then picks a plan, ticks the
 * agreement and pays. The helpers rows and find read lists and views back as plain text, so whole
 * screens can be compared as strings. Assertions rest on toasts, the latest dialog and the
 * server's answers, so each step waits for the previous request before the next click.
 */
package com.dradatia.activity.pay;

import static com.dradatia.AppDriver.text;
import static com.dradatia.AppDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.ActivityTv;
import com.dradatia.parking.R;
import com.parkingwang.keyboard.view.InputView;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen is made 1600dp tall because rows reads only the RecyclerView children that are laid
 * out, so every row of these short lists must fit on screen to be counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TicketBuyDetailActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The shown TextView whose text is this. */
    private static TextView find(View root, String text) {
        // Walks every TextView under root and returns the first one that is shown and whose text
        // matches this one exactly. A hidden view or a partial match is skipped, and finding
        // nothing fails the test instead of returning null.
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Reads each laid-out row as the texts of the given ids in order, each followed by a space,
     * and ends the row with a newline. For two rows of one id this gives "200元/月 " newline
     * "2000元/年 " newline, which is why the expected strings carry a space before each newline.
     */
    private static String rows(RecyclerView list, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                sb.append(text(list.getChildAt(i), id)).append(' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The detail screen that a pass's renew button opens, its plans loaded. */
    private TicketBuyDetailActivity renew(TicketActivity passes) {
        // Opens the detail screen from the renew button of the first pass row, then waits for its
        // three plans so later clicks land on loaded rows.
        TicketBuyDetailActivity detail = (TicketBuyDetailActivity) driver.open(((RecyclerView) passes.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.bt_pay));
        driver.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycler)).getChildCount() == 3);
        return detail;
    }

    @Test
    public void buyAPassFromTheNearestParksUnpaid() {
        // The distances asserted below (0.05km, 4.67km, 264.6km) are measured from this stored
        // position, so it is written and committed before the passes screen opens.
        driver.app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit()
                .putString("latitude", "29.5750").putString("longitude", "106.5330").commit();
        TicketActivity passes = TicketActivityTest.passes(driver, "13800000004");
        TicketBuyActivity buy = (TicketBuyActivity) driver.open(passes.findViewById(R.id.tv_nothing));
        RecyclerView parks = buy.findViewById(R.id.recycler);
        // The first search, with an empty box, lists all three parks nearest first. The wait also
        // checks the first name, so the rows asserted are the sorted ones and not an earlier load.
        driver.click(buy.findViewById(R.id.tv_search));
        driver.waitFor(() -> parks.getChildCount() == 3 && text(parks.getChildAt(0), R.id.tv_name).startsWith("观音桥"));
        assertEquals("观音桥步行街停车场 0.05km 月票剩余数量：10 \n解放碑地下停车场 4.67km 月票剩余数量：20 \n春熙路停车场 264.6km 月票剩余数量：0 \n",
                rows(parks, R.id.tv_name, R.id.tv_discount, R.id.tv_num));
        // The first park's nested list shows its pass prices in tv_footer, one price per row.
        assertEquals("200元/月 \n2000元/年 \n", rows(parks.getChildAt(0).findViewById(R.id.recyclerView), R.id.tv_footer));

        ((EditText) buy.findViewById(R.id.et_search)).setText("解放碑");
        // Searching by name narrows the list to the one matching park. Waiting for a single child
        // makes sure the old three rows are gone before the row is opened.
        driver.click(buy.findViewById(R.id.tv_search));
        driver.waitFor(() -> parks.getChildCount() == 1);
        TicketBuyDetailActivity detail = (TicketBuyDetailActivity) driver.open(parks.getChildAt(0));
        RecyclerView plans = detail.findViewById(R.id.recycler);
        driver.waitFor(() -> plans.getChildCount() == 3);
        // The detail screen comes pre-filled with the park name, the user's plate and the login
        // phone.
        assertEquals("解放碑地下停车场 渝A88888 13800000004", text(detail, R.id.tv_name) + " "
                + ((InputView) detail.findViewById(R.id.input_view)).getNumber() + " " + text(detail, R.id.et_phone));
        assertEquals("月票  1个月¥300 \n季票  3个月¥800 \n年票  1年¥3000 \n", rows(plans, R.id.bt_check));

        // The agreement link opens ActivityTv with the agreement's title and text.
        ActivityTv treaty = (ActivityTv) driver.open(detail.findViewById(R.id.tv_treaty));
        assertTrue(text(treaty, R.id.base_title).equals("掌亭月票用户协议") && text(treaty, R.id.text).startsWith("停车服务协议"));

        // Row 2 is the yearly plan, so the payment dialog totals 3000 yuan.
        driver.click(plans.getChildAt(2));
        driver.click(detail.findViewById(R.id.cb_treaty));
        driver.click(detail.findViewById(R.id.bt_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("总费用:3000元", text(pay, R.id.tv_total_pay_price));
        // Confirming without choosing WeChat pays the default way, which fails here. The payment
        // dialog still has to be showing afterwards.
        driver.click(pay.findViewById(R.id.pay_type_ok));
        driver.waitFor(() -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
    }

    @Test
    public void paidRenewalIsConfirmedOnlyOnceNotifiedAndExtendsThePass() throws Exception {
        // WeChat billing is set to answer paid, and a package named com.tencent.mm is installed so
        // that WeChat is present on the device.
        WeChatBilling.setPaid(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        TicketActivity passes = TicketActivityTest.passes(driver, "13800000001");
        TicketBuyDetailActivity detail = renew(passes);
        // The pass's current end time is read before paying; it is the base from which the
        // three-month renewal is computed below.
        String end = text(((RecyclerView) passes.findViewById(R.id.recycler)).getChildAt(0), R.id.tv_end_time);
        // Row 1 is the quarterly plan: 3 months for 800 yuan.
        driver.click(((RecyclerView) detail.findViewById(R.id.recycler)).getChildAt(1));
        driver.click(detail.findViewById(R.id.cb_treaty));
        driver.click(detail.findViewById(R.id.bt_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        driver.click(pay.findViewById(R.id.tv_pay_wxpay));
        driver.open(pay.findViewById(R.id.pay_type_ok)); // WeChat answers paid, but its notify has not reached the server
        // Until the server hears from the provider, checking the order yields only the unpaid
        // toast.
        driver.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // The second confirm starts the next activity. The order number is then read by reflection
        // from the private orderNum field, because the server records the provider's notice under
        // that key.
        driver.click(pay.findViewById(R.id.pay_type_ok));
        driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        // the provider notifies the server of the order it was paid for
        Field orderNum = TicketBuyDetailActivity.class.getDeclaredField("orderNum");
        orderNum.setAccessible(true);
        // providerPaid must return true for the order this screen created, so the check that
        // follows finds it paid.
        assertTrue(AppDriver.server().providerPaid((String) orderNum.get(detail)));
        // follow moves onto the activity just started, which then reports success.
        driver.follow();
        driver.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = passes.findViewById(R.id.recycler);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");
        // The expected new end is the old end plus three months, in the same pattern. plusMonths
        // keeps the time of day and clamps a day past the month's end to that month's last day.
        String renewed = LocalDateTime.parse(end, format).plusMonths(3).format(format);
        driver.waitFor(() -> renewed.equals(text(list.getChildAt(0), R.id.tv_end_time)));
        // The renewal extends the existing pass rather than adding a second one.
        assertEquals(1, list.getChildCount());
        driver.click(passes.findViewById(R.id.tv_record));
        RecyclerView records = driver.follow().findViewById(R.id.recycler);
        driver.waitFor(() -> records.getChildCount() == 2);
        // Records come newest first: the 800-yuan renewal ending at the new date, then the earlier
        // 300-yuan purchase ending at the old end.
        assertEquals("缴纳金额：800.00元 到期时间：" + renewed + " \n缴纳金额：300.00元 到期时间：" + end + " \n",
                rows(records, R.id.tv_money, R.id.tv_end_time));
        // Only the day is compared, because the time at which the record was made varies from run
        // to run.
        String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertTrue(text(records.getChildAt(0), R.id.tv_start_time).startsWith("办理时间：" + today));
    }

    @Test
    public void plateAgreementAndPhoneAreCheckedBeforePaying() {
        // Pay checks the agreement, then the phone, then the plate. Each step corrects only the
        // previous failure, so the next rule is the one reported.
        TicketBuyDetailActivity detail = renew(TicketActivityTest.passes(driver, "13800000001"));
        driver.click(detail.findViewById(R.id.bt_pay));
        assertEquals("请同意《掌亭月票用户协议》", ShadowToast.getTextOfLatestToast());
        driver.click(detail.findViewById(R.id.cb_treaty));
        ((EditText) detail.findViewById(R.id.et_phone)).setText("1380000000");
        // A ten-digit phone number is refused; the eleven-digit one set next passes.
        driver.click(detail.findViewById(R.id.bt_pay));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_phone)).setText("13800000001");
        driver.click(detail.findViewById(R.id.tv_change)); // a new-energy plate takes 8 characters
        // The existing 7-character plate does not fill the 8-character new-energy layout.
        driver.click(detail.findViewById(R.id.bt_pay));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // Switching back, selecting the seventh cell and pressing the keyboard's 删除 key leaves six
        // characters, which is still too short.
        driver.click(detail.findViewById(R.id.tv_change));
        driver.click(((android.view.ViewGroup) detail.findViewById(R.id.input_view)).getChildAt(6));
        driver.click(find(detail.getWindow().getDecorView(), "删除"));
        // Cleared so that the check below sees a toast raised by this tap, not the identical one
        // from before.
        ShadowToast.reset();
        driver.click(detail.findViewById(R.id.bt_pay));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // No payment dialog may be showing after a refused plate.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void aSoldOutParkIsRefusedByTheServer() {
        // The 春熙路 park is listed with 0 passes left, and the server refuses to sell it.
        TicketActivity passes = TicketActivityTest.passes(driver, "13800000001");
        TicketBuyActivity buy = (TicketBuyActivity) driver.open(passes.findViewById(R.id.tv_buy));
        RecyclerView parks = buy.findViewById(R.id.recycler);
        driver.waitFor(() -> parks.getChildCount() == 3);
        TicketBuyDetailActivity detail;
        // The stand-in answers once let go: pay before the plans arrive opens nothing.
        synchronized (AppDriver.server()) {
            // Both the open and the pay tap happen inside the lock, so the tap lands on a screen
            // whose data has not arrived. Either no dialog or a dialog without pay_type_ok is
            // accepted.
            detail = (TicketBuyDetailActivity) driver.open((View) find(parks, "春熙路停车场").getParent());
            driver.click(detail.findViewById(R.id.bt_pay));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown == null || shown.findViewById(R.id.pay_type_ok) == null);
        }
        // Once the lock is released, the park name arriving marks the detail as loaded, and only
        // then is the pass paid for.
        driver.waitFor(() -> "春熙路停车场".equals(text(detail, R.id.tv_name)));
        driver.click(detail.findViewById(R.id.cb_treaty));
        driver.click(detail.findViewById(R.id.bt_pay));
        driver.click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_ok));
        // The refusal comes from the server when payment is confirmed, not from the list's zero
        // count.
        driver.waitFor(() -> "该车场月卡已售罄".equals(ShadowToast.getTextOfLatestToast()));
    }
}
