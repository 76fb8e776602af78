/*
 * Drives the wallet screen of a logged-in seed user end to end under Robolectric: the shared
 * AppDriver logs in, opens the "me" tab and follows taps into BalanceActivity and
 * BalanceDetailActivity, and the tests read back the rendered text. The first test checks the
 * seeded balance, its four log rows newest first, and the detail screen each row opens. The second
 * credits seven recharges through the server, then checks the summed balance and the paged log.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BalanceActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The wallet of the seed user 13800000001, opened from the "me" tab, its log loaded. */
    static BalanceActivity wallet(AppDriver driver) {
        View me = driver.tab(driver.home("13800000001"), 3).getView();
        BalanceActivity wallet = (BalanceActivity) driver.open(me.findViewById(R.id.tv_wallet));
        RecyclerView list = wallet.findViewById(R.id.recycler);
        // The log loads after the activity opens, so the helper returns only once the adapter
        // holds at least one item.
        driver.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return wallet;
    }

    /** Rows as "name amount balance", newest first. */
    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a name field, such as a list footer, are skipped.
            if (row.findViewById(R.id.tv_balance_name) != null) {
                sb.append(text(row, R.id.tv_balance_name)).append(' ').append(text(row, R.id.tv_balance_price))
                        .append(' ').append(text(row, R.id.tv_yu_e)).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void walletShowsBalanceAndLogWithDetails() {
        BalanceActivity wallet = wallet(driver);
        assertEquals("¥ 45", text(wallet, R.id.tv_balance));
        RecyclerView list = wallet.findViewById(R.id.recycler);
        // Read from oldest to newest, the seeded log adds up: recharge +55 gives 55, payment -5
        // gives 50, refund +5 gives 55, and payment -10 gives 45, the balance shown above.
        assertEquals("订单支付 -10.00 余额：45.00\n退款 +5.00 余额：55.00\n订单支付 -5.00 余额：50.00\n充值 +55.00 余额：55.00\n", rows(list));

        BalanceDetailActivity payment = (BalanceDetailActivity) driver.open(list.getChildAt(0));
        assertEquals("-10.00 订单支付 余额支付 45.00 重庆市渝中区民权路28号", text(payment, R.id.tv_in_out_money) + " "
                + text(payment, R.id.tv_balance_type) + " " + text(payment, R.id.tv_pay_type) + " "
                + text(payment, R.id.tv_money) + " " + text(payment, R.id.tv_address));
        BalanceDetailActivity recharge = (BalanceDetailActivity) driver.open(list.getChildAt(3));
        assertEquals("+55.00 账户充值 支付宝支付", text(recharge, R.id.tv_in_out_money) + " "
                + text(recharge, R.id.tv_balance_type) + " " + text(recharge, R.id.tv_pay_type));
        // A recharge has no parking place, so its address row is hidden.
        assertEquals(View.GONE, recharge.findViewById(R.id.ll_address).getVisibility());
        driver.click(list.getChildAt(1));
        assertEquals("订单退款", text(driver.follow(), R.id.tv_balance_type));
    }

    /** The provider's notify credits the option's amount and gift and logs it; the log comes in pages of 10. */
    @Test
    public void notifiedRechargesAreCreditedAndTheLogLoadsMore() {
        driver.loginAs("13800000001", "123456");
        for (int i = 0; i < 7; i++) {
            // Each request asks for a payment string for 50 plus a gift of 5; the order number is
            // pulled out of the URL-decoded string by the regex and marked paid on the server,
            // which must report success.
            String payment = driver.request(s -> ApiManager.getInstance().rechargesAli(s, "{\"amount\":50,\"giveAmount\":\"5\",\"payType\":1,\"userId\":1}"));
            String order = URLDecoder.decode(payment, StandardCharsets.UTF_8).replaceAll(".*\"out_trade_no\":\"(\\w+)\".*", "$1");
            assertTrue(AppDriver.server().providerPaid(order));
        }
        ApiManager.getInstance().rechargesAli(new BaseSubscriber<String>(driver.app) {
            @Override
            public void onSuccess(String s) {
            }
        }, "{\"amount\":45,\"giveAmount\":\"0\",\"payType\":1,\"userId\":1}");
        // An amount of 45 with no gift is refused, and the test waits for the refusal toast rather
        // than for a result.
        driver.waitFor(() -> "充值金额无效".equals(ShadowToast.getTextOfLatestToast()));

        BalanceActivity wallet = wallet(driver);
        // Seven credits of 50 + 5 on top of the seeded 45 give 45 + 7 × 55 = 430.
        assertEquals("¥ 430", text(wallet, R.id.tv_balance));
        RecyclerView list = wallet.findViewById(R.id.recycler);
        // Four seeded entries plus seven recharges make 11 rows; with pages of 10 the second page
        // brings the last one, and the footer saying there is no more data makes 12 items.
        driver.waitFor(() -> list.getAdapter().getItemCount() == 12 && "没有更多数据了".equals(
                ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
        // Newest first, each recharge steps the balance down by 55 (430, 375, ...), and the oldest
        // row is still the seeded first recharge.
        assertTrue(rows(list).startsWith("充值 +55.00 余额：430.00\n充值 +55.00 余额：375.00\n"));
        assertTrue(rows(list).endsWith("充值 +55.00 余额：55.00\n"));
        driver.click(list.getChildAt(0));
        assertEquals("支付宝支付", text(driver.follow(), R.id.tv_pay_type));
    }
}
