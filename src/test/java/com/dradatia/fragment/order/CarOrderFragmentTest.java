/*
 * Robolectric tests of the car order page inside the payment tab, from a running order through to
 * payment. openPaymentTab and page are shared with PaymentFragmentTest: the first opens tab 1 and
 * waits for a page, and the second finds the visible car page. The private helpers chain in the
 * order the tests use them: openOrder waits for the order, endOrder confirms ending and returns
 * the pay dialog, and pay picks a method and confirms it. Results are checked through toasts,
 * dialogs, the stored user and ApiManager requests.
 */
package com.dradatia.fragment.order;

import static com.dradatia.AppDriver.dialogWith;
import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dradatia.AppDriver;
import com.dradatia.activity.CouponActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.bean.UserOrderBean;
import com.dradatia.fragment.main.PaymentFragment;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.parking.wxapi.WXPayEntryActivity;
import com.dradatia.utils.RogerSPUtils;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The payment tab's order page: end the order, pick a coupon, pay from the wallet or a provider, share. */
@RunWith(RobolectricTestRunner.class)
public class CarOrderFragmentTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Set by openOrder, or directly by a test; endOrder and the waits read it.
     */
    private MainActivity main;

    /** Logs the seed user in, opens MainActivity and taps the payment tab. */
    public static MainActivity openPaymentTab(AppDriver driver, String phone) {
        MainActivity main = driver.home(phone);
        driver.tab(main, 1);
        // page returns null until the tab has attached a visible car page, and callers chain calls
        // on its result.
        driver.waitFor(() -> page(main) != null);
        return main;
    }

    /** The car page in front. */
    public static CarOrderFragment page(MainActivity main) {
        // Returns the first match. A PaymentFragment that is not visible, or a car page without a
        // view or a user-visible hint, is skipped, so the result is null while the tab is hidden
        // or still building.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentFragment && f.isVisible()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof CarOrderFragment && c.getUserVisibleHint() && c.getView() != null) return (CarOrderFragment) c;
                }
            }
        }
        return null;
    }

    private CarOrderFragment openOrder(String phone) {
        main = openPaymentTab(driver, phone);
        // Relies on openPaymentTab's wait, since page(main) is dereferenced here without a null
        // check.
        driver.waitFor(() -> page(main).getOrder() != null);
        return page(main);
    }

    /** Ends the shown order through the end dialog; answers the pay dialog. */
    private Dialog endOrder() {
        page(main).getView().findViewById(R.id.tv_end_order).performClick();
        // Confirms in the end dialog; the pay dialog appears only after the end request answers,
        // hence the wait.
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        driver.waitFor(() -> dialogWith(R.id.pay_type_ok) != null);
        return dialogWith(R.id.pay_type_ok);
    }

    private void pay(Dialog payDialog, int payType) {
        // Order matters: the method is tapped before the confirm button.
        payDialog.findViewById(payType).performClick();
        payDialog.findViewById(R.id.pay_type_ok).performClick();
    }

    /** The user's unused coupons as the stand-in holds them now. */
    private List<UnUserCoupon> unusedCoupons(int userId) {
        return driver.request(s -> ApiManager.getInstance().getUnUserCoupon(s, userId));
    }

    private void waitToast(String text) {
        driver.waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void endOrderFreezesTheFeeAndOpensThePayDialog() {
        View page = openOrder("13800000004").getView();
        assertEquals("10.0 元", text(page, R.id.tv_total_money));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_car_record).getVisibility()); // no record yet
        assertEquals("结束订单", text(page, R.id.tv_end_order));
        Dialog payDialog = endOrder();
        waitToast("结束计费成功");
        assertEquals("总费用:10元", text(payDialog, R.id.tv_total_pay_price));
        // After ending, the button switches to the pay label and the order state moves from 0 to
        // 1.
        driver.waitFor(() -> "去支付".equals(text(page, R.id.tv_end_order)));
        assertEquals(1, page(main).getOrder().getState());
    }

    @Test
    public void aFreeOrderOnlyShowsTheFreeParkingNotice() {
        driver.loginAs("13800000001", "123456");
        driver.request(s -> ApiManager.getInstance().addOrder(s, "{\"userId\":1,\"parkCarId\":101,\"carId\":201}"));
        View page = openOrder("13800000001").getView();
        // This order comes to 0.0, so tapping end shows the free-parking notice instead of the end
        // dialog, and the state stays 0.
        assertEquals("0.0 元", text(page, R.id.tv_total_money));
        page.findViewById(R.id.tv_end_order).performClick();
        assertEquals("您正处于免费停车时段,请直接驶离,订单会自动结束", text(dialogWith(R.id.tv_content), R.id.tv_content));
        assertEquals(0, page(main).getOrder().getState());
    }

    @Test
    public void aCouponLowersTheTotalSoTheWalletPays() {
        openOrder("13800000004");
        Dialog payDialog = endOrder();
        pay(payDialog, R.id.tv_pay_balance);
        // The wallet falls short of the 10 total, so the payment is refused and the dialog stays
        // open for a coupon.
        waitToast("余额不足，请选择其他支付方式");

        payDialog.findViewById(R.id.ll_select_coupon).performClick();
        CouponActivity coupons = (CouponActivity) driver.follow();
        RecyclerView list = coupons.findViewById(R.id.rv);
        // Waits for both coupons, then runs pending layout so that getChildAt finds the item
        // views.
        driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        driver.idle();
        list.getChildAt(1).findViewById(R.id.tv_coupon_used).performClick(); // 满20减5: the order comes to 10
        assertEquals("该券不满足使用条件", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.tv_coupon_used).performClick(); // 8折
        assertTrue(coupons.isFinishing());
        // The coupon screen's result is handed to MainActivity by hand, because Robolectric does
        // not deliver it when the screen finishes.
        shadowOf(main).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        View dialog = payDialog.getWindow().getDecorView();
        assertEquals("优惠券：8折", text(dialog, R.id.tv_current_selected_coupon));
        // The 8折 coupon takes the 10 total down to 8, which the wallet can cover.
        driver.waitFor(() -> "本次需支付:8元".equals(text(dialog, R.id.tv_current_pay_price)));

        pay(payDialog, R.id.tv_pay_balance);
        waitToast("余额支付成功");
        driver.waitFor(() -> dialogWith(R.id.pay_success_share) != null);
        assertFalse(payDialog.isShowing());
        assertEquals(View.VISIBLE, dialogWith(R.id.pay_success_share).findViewById(R.id.pay_success_share).getVisibility());
        // The stored balance ends at 1 once the 8 is paid; the 8折 coupon is used up, so only the
        // 满20减5 coupon remains.
        driver.waitFor(() -> "1".equals(RogerSPUtils.getObject(main, Constant.SP_USER_USER_RESULT, UserInfoBean.class).getBalance()));
        List<UnUserCoupon> left = unusedCoupons(4);
        assertEquals(1, left.size());
        assertEquals("满20减5元券", left.get(0).getCouponName());
    }

    @Test
    public void anInvalidPlatePicksACarAndPaysThenSharingGrantsACoupon() {
        main = openPaymentTab(driver, "13800000005");
        // "1/2" means this user has two bound cars; the arrow moves to the other car's page, whose
        // order is 12.0.
        driver.waitFor(() -> "1/2".equals(text(main.findViewById(R.id.fl_content), R.id.tv_car_count)));
        main.findViewById(R.id.iv_down_arrow).performClick();
        driver.waitFor(() -> page(main) != null && page(main).getOrder() != null);
        assertEquals("12.0 元", text(page(main).getView(), R.id.tv_total_money));
        pay(endOrder(), R.id.tv_pay_balance);
        waitToast("车牌无效");
        // A refused plate brings up a list dialog of the user's cars; picking the first one
        // repeats the wallet payment with that car.
        ListView cars = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("渝B66666", cars.getAdapter().getItem(0));
        shadowOf(cars).performItemClick(0);
        waitToast("余额支付成功");
        driver.waitFor(() -> dialogWith(R.id.pay_success_share) != null);
        driver.waitFor(() -> "8".equals(RogerSPUtils.getObject(main, Constant.SP_USER_USER_RESULT, UserInfoBean.class).getBalance()));

        // Tapping share in the success dialog grants the user a new unused coupon.
        dialogWith(R.id.pay_success_share).findViewById(R.id.pay_success_share).performClick();
        waitToast("分享成功");
        assertEquals("分享奖励5元券", unusedCoupons(5).get(0).getCouponName());
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidAndTheOrderStaysUnpaid() {
        CarOrderFragment order = openOrder("13800000004");
        Dialog payDialog = endOrder();
        pay(payDialog, R.id.tv_pay_alipay);
        waitToast("支付宝支付失败");

        pay(payDialog, R.id.tv_pay_wxpay);
        waitToast("请安装微信，再进行微信支付");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the app treat WeChat as present, so the
        // third attempt starts a payment.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        pay(payDialog, R.id.tv_pay_wxpay);
        // The page registers on EventBus while it waits for WeChat's answer, so this wait shows
        // that the payment has started.
        driver.waitFor(() -> EventBus.getDefault().isRegistered(order));
        Activity result = driver.follow();
        assertTrue(result instanceof WXPayEntryActivity);
        assertTrue(result.isFinishing());
        assertFalse(EventBus.getDefault().isRegistered(order)); // the "error" event arrived
        assertTrue(payDialog.isShowing());
        UserOrderBean unpaid = driver.request(s -> ApiManager.getInstance().getUserOrderById(s, order.getOrder().getOrderNum()));
        // On the server the order still has state 1, ended but unpaid.
        assertEquals(1, unpaid.getState());

        // WeChat answers paid but the order lookup fails: another WeChat payment still starts
        WeChatBilling.setPaid(true);
        pay(payDialog, R.id.tv_pay_wxpay);
        driver.waitFor(() -> EventBus.getDefault().isRegistered(order));
        // Set after registration is seen and before the result activity is followed, so the
        // post-payment lookup uses an order number with no order behind it.
        ReflectionHelpers.setField(order, "mPayOrderNum", "none");
        driver.follow();
        waitToast("订单不存在");
        pay(payDialog, R.id.tv_pay_wxpay);
        // The failed lookup leaves the page able to start a WeChat payment again.
        assertTrue(driver.follow() instanceof WXPayEntryActivity);
    }
}
