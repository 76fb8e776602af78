/*
 * Drives coupon buying for a merchant: counts change per row through plus, minus and a number
 * dialog, the bottom bar sums count and price, and paying opens a pay-type dialog. Alipay ends
 * unpaid. The WeChat test installs a package with WeChat's name so that this choice works and
 * makes WeChatBilling report success. It then shows that the screen reports paid only once the
 * server was told of the payment. row() is shared with other tests in this package to force a list
 * to lay out and return a bound row.
 */
package com.dradatia.activity.business;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dradatia.AppDriver;
import com.dradatia.fragment.main.BusinessFragment;
import com.dradatia.parking.R;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BuyCouponActivityTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Measures and lays the list out at 1080 by 4000 pixels, so the rows in that area get view
     * holders without an attached window; a position beyond that height has no holder and gives a
     * NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private BuyCouponActivity open() {
        BusinessFragment home = (BusinessFragment) driver.tab(driver.home("13800000002"), 2);
        home.getView().findViewById(R.id.tv_buy_coupon).performClick();
        BuyCouponActivity buy = (BuyCouponActivity) driver.follow();
        RecyclerView list = buy.findViewById(R.id.recycler);
        // Waits for the four coupon products to load before any row is used.
        driver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        return buy;
    }

    @Test
    public void buyCouponsWithAlipayStaysUnpaid() {
        BuyCouponActivity buy = open();
        RecyclerView list = buy.findViewById(R.id.recycler);
        row(list, 0).findViewById(R.id.tv_add).performClick();
        row(list, 0).findViewById(R.id.tv_add).performClick();
        // A cleared number field leaves the count as it was.
        row(list, 0).findViewById(R.id.tv_num).performClick();
        Dialog cleared = ShadowDialog.getLatestDialog();
        ((EditText) cleared.findViewById(R.id.et_num)).setText("");
        cleared.findViewById(R.id.tv_sure).performClick();
        row(list, 1).findViewById(R.id.tv_num).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.et_num)).setText("3");
        number.findViewById(R.id.tv_sure).performClick();
        // Counts: row 0 goes 0, 1, 2, stays at 2 after the empty entry, then drops to 1; row 1 is
        // set to 3, so the bar shows 1 + 3 = 4 coupons for 15.0.
        row(list, 0).findViewById(R.id.tv_cut).performClick();
        View bar = (View) buy.findViewById(R.id.tv_total).getParent();
        assertEquals("共4张", text(bar, R.id.tv_num));
        assertEquals("¥15.0", text(bar, R.id.tv_total));

        // ll_more opens the cart dialog listing the chosen items.
        buy.findViewById(R.id.ll_more).performClick();
        Dialog cart = ShadowDialog.getLatestDialog();
        RecyclerView cartList = cart.findViewById(R.id.recycler);
        assertEquals("解放碑停车5元券", text(row(cartList, 2), R.id.tv_name));
        assertEquals("¥12.0", text(row(cartList, 2), R.id.tv_money));
        cart.findViewById(R.id.tv_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog repeats the same 15.0 total.
        assertEquals("总费用:15.0元", text(pay, R.id.tv_total_pay_price));
        // No other pay type is picked, so confirming goes through Alipay and ends with the failure
        // toast.
        pay.findViewById(R.id.pay_type_ok).performClick();
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing chosen, at first or after adding and taking away again: no count below zero and no pay dialog. */
    @Test
    public void emptySelectionIsNotPaid() {
        BuyCouponActivity buy = open();
        RecyclerView list = buy.findViewById(R.id.recycler);
        // Minus on a zero count only shows a toast; the count does not go below zero.
        row(list, 0).findViewById(R.id.tv_cut).performClick();
        assertEquals("别点了，已经没了", ShadowToast.getTextOfLatestToast());
        for (int round = 0; round < 2; round++) {
            // The reset means the asserts see only this round's dialog and toast.
            ShadowDialog.reset();
            ShadowToast.reset();
            buy.findViewById(R.id.tv_pay).performClick();
            assertEquals("请添加优惠券再购买", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            // Adding and then taking away returns to zero, so the second round checks that an
            // emptied selection is refused like a fresh one.
            row(list, 0).findViewById(R.id.tv_add).performClick();
            row(list, 0).findViewById(R.id.tv_cut).performClick();
        }
    }

    /** WeChat answers paid; the screen believes the server: paid only once the provider's notify reached it. */
    @Test
    public void weChatResultFollowsTheServersOrderState() {
        // An installed package named com.tencent.mm lets the WeChat choice go ahead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        WeChatBilling.setPaid(true);
        BuyCouponActivity buy = open();
        RecyclerView list = buy.findViewById(R.id.recycler);
        View bar = (View) buy.findViewById(R.id.tv_total).getParent();
        // Round one is not notified and round two is; each round adds one coupon of row 2 and pays
        // for it.
        for (boolean notified : new boolean[] {false, true}) {
            row(list, 2).findViewById(R.id.tv_add).performClick();
            buy.findViewById(R.id.tv_pay).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.tv_pay_wxpay).performClick();
            pay.findViewById(R.id.pay_type_ok).performClick();
            // Waits until the payment step has started an activity, so the server can be told
            // before the test follows it.
            driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
            if (notified) {
                // providerPaid receives the screen's private orderNum, read by reflection.
                AppDriver.server().providerPaid(ReflectionHelpers.getField(buy, "orderNum"));
            }
            ShadowToast.reset();
            driver.follow();
            driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(notified ? "微信支付成功" : "微信支付失败", ShadowToast.getTextOfLatestToast());
            // The bar goes back to zero after either outcome.
            assertEquals("共0张", text(bar, R.id.tv_num));
        }
        buy.findViewById(R.id.base_save_tv).performClick();
        BuyRecordActivity records = (BuyRecordActivity) driver.follow();
        // BuyRecordActivityTest shows the seeded records as 15 coupons and 50.00; 16 and 54.00
        // mean only the notified round's single coupon was recorded, at 4.00.
        driver.waitFor(() -> text(records, R.id.tv_num).equals("16张"));
        assertEquals("54.00元", text(records, R.id.tv_total));
    }
}
