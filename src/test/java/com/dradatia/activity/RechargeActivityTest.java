/*
 * Tests the recharge screen opened from the wallet's tv_charge. The six price options come from
 * the server and read "--" until they arrive. Submitting needs both a price and a pay method. An
 * unpaid Alipay payment shows a failure toast and starts nothing. A WeChat payment marked paid via
 * WeChatBilling.setPaid(true) leads through RechargeSuccessActivity back to BalanceActivity.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private final AppDriver driver = new AppDriver();

    /** The wallet's recharge button, the options loaded. */
    private RechargeActivity recharge() {
        RechargeActivity recharge = (RechargeActivity) driver.open(BalanceActivityTest.wallet(driver).findViewById(R.id.tv_charge));
        // The sixth option leaving "--" is taken as the sign that all options have loaded.
        driver.waitFor(() -> !"--".equals(text(recharge, R.id.recharge_price_6)));
        return recharge;
    }

    @Test
    public void rechargeWithAlipayUnpaidChargesNothing() {
        RechargeActivity recharge = recharge();
        assertEquals("10元 30元 50元赠送5元 100元赠送15元 200元赠送40元 500元赠送120元", text(recharge, R.id.recharge_price_1) + " "
                + text(recharge, R.id.recharge_price_2) + " " + text(recharge, R.id.recharge_price_3) + " "
                + text(recharge, R.id.recharge_price_4) + " " + text(recharge, R.id.recharge_price_5) + " "
                + text(recharge, R.id.recharge_price_6));
        // Price 3 is "50元赠送5元"; Alipay is then chosen and submitted without completing payment.
        driver.click(recharge.findViewById(R.id.recharge_price_3));
        driver.click(recharge.findViewById(R.id.pay_ali_rl));
        driver.click(recharge.findViewById(R.id.tv_submit));
        driver.waitFor(() -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void paidWeChatRechargeLeadsBackToTheWallet() {
        // Marked paid before the screen opens, so the submit that follows completes.
        WeChatBilling.setPaid(true);
        RechargeActivity recharge = recharge();
        driver.click(recharge.findViewById(R.id.recharge_price_1));
        driver.click(recharge.findViewById(R.id.pay_wechat_rl));
        driver.open(recharge.findViewById(R.id.tv_submit)); // WeChat answers paid through the app's WXPayEntryActivity
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        RechargeSuccessActivity success = (RechargeSuccessActivity) driver.follow();
        driver.click(success.findViewById(R.id.btn_ok));
        // the wallet shows the user fetched again; the credit itself comes with the provider's notify
        BalanceActivity after = (BalanceActivity) driver.follow();
        assertEquals("¥ 45", text(after, R.id.tv_balance));
    }

    @Test
    public void rechargeAsksForAmountThenPayMethod() {
        View charge = BalanceActivityTest.wallet(driver).findViewById(R.id.tv_charge);
        RechargeActivity recharge;
        // The stand-in answers once let go: a price tapped before the options arrive chooses nothing.
        synchronized (AppDriver.server()) {
            // While the server is locked, the screen is open but its options have not arrived, so
            // this tap on price 1 selects nothing.
            recharge = (RechargeActivity) driver.open(charge);
            driver.click(recharge.findViewById(R.id.recharge_price_1));
        }
        driver.waitFor(() -> !"--".equals(text(recharge, R.id.recharge_price_6)));
        driver.click(recharge.findViewById(R.id.tv_submit));
        // The submit reports a missing amount, which shows the early tap was dropped.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        driver.click(recharge.findViewById(R.id.recharge_price_2));
        driver.click(recharge.findViewById(R.id.tv_submit));
        // With a price chosen but no pay method, the missing pay method is reported next.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
