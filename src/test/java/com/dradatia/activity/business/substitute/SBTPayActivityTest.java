/*
 * Covers paying a vehicle's parking order on someone's behalf from the substitute-payment tab.
 * SubstituteFragmentTest.search finds the plate's pending order and returns the pay screen, or
 * null when none is pending. Alipay leaves the order payable; with WeChat, the screen's answer
 * follows the server, so a payment counts only after providerPaid.
 */
package com.dradatia.activity.business.substitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.dradatia.AppDriver;
import com.dradatia.fragment.main.SubstituteFragment;
import com.dradatia.fragment.main.SubstituteFragmentTest;
import com.dradatia.parking.R;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SBTPayActivityTest {

    private final AppDriver driver = new AppDriver();

    private Dialog payDialog(SBTPayActivity pay) {
        // bt_pay opens the pay-type dialog, which is then taken as the latest dialog.
        pay.findViewById(R.id.bt_pay).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String toast() {
        // Toasts come after other work, so this waits for one; the retry loop resets toasts first
        // so that an old one is not read.
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void substitutePayByAlipayStaysUnpaid() {
        SubstituteFragment tab = (SubstituteFragment) driver.tab(driver.home("13800000003"), 2);
        SBTPayActivity pay = SubstituteFragmentTest.search(driver, tab, "渝A88888");
        payDialog(pay).findViewById(R.id.pay_type_ok).performClick();
        assertEquals("支付宝支付失败", toast());
        // Searching again still reaches SBTPayActivity, because the order stays unpaid.
        assertEquals(SBTPayActivity.class, SubstituteFragmentTest.search(driver, tab, "渝A88888").getClass());
    }

    /** WeChat says paid before the server heard of it: the merchant may try again, and only a notified payment counts. */
    @Test
    public void weChatRetryAfterAnUnconfirmedPayment() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        WeChatBilling.setPaid(true);
        SubstituteFragment tab = (SubstituteFragment) driver.tab(driver.home("13800000003"), 2);
        SBTPayActivity pay = SubstituteFragmentTest.search(driver, tab, "渝A88888");
        // The unnotified round comes first: it reports unpaid, and the same pay screen is used
        // again for the retry.
        for (boolean notified : new boolean[] {false, true}) {
            Dialog dialog = payDialog(pay);
            dialog.findViewById(R.id.tv_pay_wxpay).performClick();
            dialog.findViewById(R.id.pay_type_ok).performClick();
            // Waits for the started result activity before telling the server.
            driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
            if (notified) {
                AppDriver.server().providerPaid(ReflectionHelpers.getField(pay, "orderNum"));
            }
            ShadowToast.reset();
            driver.follow();
            assertEquals(notified ? "支付成功" : "订单未支付", toast());
        }
        // After the notified payment the plate has no pending order, so search returns null and
        // the fragment shows a toast.
        assertNull(SubstituteFragmentTest.search(driver, tab, "渝A88888"));
        assertEquals("该车辆暂无待缴费的订单", ShadowToast.getTextOfLatestToast());
    }
}
