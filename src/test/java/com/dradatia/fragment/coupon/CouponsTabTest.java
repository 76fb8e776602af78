/*
 * Exercises the coupons tab and its three pages (unused, to claim, expired) for logged-in users,
 * and CouponActivity in payment mode. Helpers find a page among the tab's child fragments and wait
 * for its progress bar to go. They then force a layout and read each row as one pipe-joined
 * string, so whole rows are compared at once. Claims go through the server, and the tests wait for
 * the other page to refresh. One test claims behind the page's back through ApiManager to get the
 * server's refusal.
 */
package com.dradatia.fragment.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dradatia.AppDriver;
import com.dradatia.activity.CouponActivity;
import com.dradatia.activity.coupon.CouponDetailActivity;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.fragment.main.CouponsFragment;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coupons tab (MainActivity's third tab for a user) and its three pages. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTabTest {

    private final AppDriver driver = new AppDriver();

    /** Logs user 1 in, opens MainActivity and taps the coupons tab; it opens on "待领取". */
    private CouponsFragment couponsTab() {
        return (CouponsFragment) driver.tab(driver.home("13800000001"), 2);
    }

    /** The page's list once it has loaded, read as the rows show it: name | price unit | tip | cap | button. */
    private List<String> rows(Fragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // The progress bar turning GONE marks the load as done; reading earlier would see an empty
        // or stale list.
        driver.waitFor(() -> page.getView().findViewById(R.id.pb).getVisibility() == View.GONE);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its rows as
        // children, which is what getChildCount counts.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Five fields are joined by |, with price and unit run together. A hidden field reads
            // as empty, so "满20减5元券|5元|满20元使用||立即使用" is a row with no cap shown.
            out.add(text(row, R.id.tv_quan_name) + "|" + text(row, R.id.tv_quan_price) + text(row, R.id.tv_unit) + "|"
                    + text(row, R.id.tv_can_use_tips) + "|" + text(row, R.id.tv_max_price_tip) + "|" + text(row, R.id.tv_coupon_used));
        }
        return out;
    }

    private static String text(View row, int id) {
        TextView v = row.findViewById(id);
        // Anything not VISIBLE reads as empty, which keeps each row at five fields whatever the
        // coupon kind.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    private static void selectPage(CouponsFragment tab, int index) {
        TabLayout tl = tab.getView().findViewById(R.id.tl);
        // Pages in the TabLayout are paired by the tests below as 0 unused, 1 to claim and 2
        // expired.
        tl.getTabAt(index).select();
    }

    private static Fragment page(CouponsFragment tab, Class<?> cls) {
        // Returns the first child fragment of the given class, or fails rather than returning
        // null.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no page " + cls);
    }

    private static View row(Fragment page, String name) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches on the visible name only; the first row with that name wins.
            if (name.equals(text(rv.getChildAt(i), R.id.tv_quan_name))) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void myUnusedCouponsShowKindThresholdCapAndExpiry() {
        CouponsFragment tab = couponsTab();
        selectPage(tab, 0);
        Fragment page = page(tab, UnUseCouponsFragment.class);
        List<String> rows = rows(page);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.contains("满20减5元券|5元|满20元使用||立即使用"));
        assertTrue(rows.toString(), rows.contains("新用户8折券|8折|满10元使用|最高优惠上限:5元|立即使用"));
        // The expected expiry is now plus 41760 minutes (29 days), formatted as a date only.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 41760 * 60_000L));
        assertEquals("有效期至：" + expiry, text(row(page, "满20减5元券"), R.id.tv_quan_end_time));
    }

    @Test
    public void claimedCouponLeavesTheClaimPageAndJoinsTheUnusedOnes() {
        CouponsFragment tab = couponsTab();
        Fragment claim = page(tab, UnReceiveCouponsFragment.class);
        // No page is selected here, because the tab opens on the claim page.
        assertEquals(List.of("春熙路免费停车2小时|2小时|||立即领取"), rows(claim));
        row(claim, "春熙路免费停车2小时").findViewById(R.id.tv_coupon_used).performClick();
        driver.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the claim, the coupon leaves this page.
        driver.waitFor(() -> rows(claim).isEmpty());
        assertEquals("暂无待领取的优惠券", ((TextView) claim.getView().findViewById(R.id.refresh_tv)).getText().toString());
        Fragment unused = page(tab, UnUseCouponsFragment.class);
        // The unused page reloads to include the claimed coupon, whose button now reads 立即使用.
        driver.waitFor(() -> rows(unused).contains("春熙路免费停车2小时|2小时|||立即使用"));
    }

    /** A user without coupons sees the empty notice; a claimed coupon takes its place. */
    @Test
    public void aClaimedCouponReplacesTheEmptyNotice() {
        // User 5 has no coupons yet.
        CouponsFragment tab = (CouponsFragment) driver.tab(driver.home("13800000005"), 2);
        selectPage(tab, 0);
        Fragment unused = page(tab, UnUseCouponsFragment.class);
        assertTrue(rows(unused).isEmpty());
        assertEquals(View.VISIBLE, unused.getView().findViewById(R.id.empty_layout).getVisibility());
        selectPage(tab, 1);
        Fragment claim = page(tab, UnReceiveCouponsFragment.class);
        // Called only to wait for the claim page to load before its row is looked up.
        rows(claim);
        row(claim, "春熙路免费停车2小时").findViewById(R.id.tv_coupon_used).performClick();
        // Waits for the unused page to refill, after which its empty layout is hidden.
        driver.waitFor(() -> !rows(unused).isEmpty());
        assertEquals(View.GONE, unused.getView().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aCouponClaimedElsewhereMeanwhileIsRefusedByTheServer() {
        CouponsFragment tab = couponsTab();
        Fragment claim = page(tab, UnReceiveCouponsFragment.class);
        rows(claim);
        // Claims coupon 503 for user 1 directly through ApiManager while the page still lists it.
        // The tap below therefore reaches the server for a coupon the user already holds.
        driver.request(s -> ApiManager.getInstance().addUserCoupon(s, "{\"couponId\":503,\"userId\":1}"));
        row(claim, "春熙路免费停车2小时").findViewById(R.id.tv_coupon_used).performClick();
        driver.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void expiredCouponsShowGreyedAsExpired() {
        CouponsFragment tab = couponsTab();
        selectPage(tab, 2);
        // Expired rows show no cap and read 已过期 on the button.
        assertEquals(List.of("无门槛3元券|3元|无门槛||已过期"), rows(page(tab, OverdueCouponsFragment.class)));
    }

    @Test
    public void aCouponsShareButtonOpensItsQrCodeAndUsableParks() {
        CouponsFragment tab = couponsTab();
        selectPage(tab, 0);
        Fragment page = page(tab, UnUseCouponsFragment.class);
        rows(page);
        row(page, "满20减5元券").findViewById(R.id.iv_send).performClick();
        // follow picks up the activity that the share button started.
        CouponDetailActivity detail = (CouponDetailActivity) driver.follow();
        ImageView qr = detail.findViewById(R.id.iv_QR_code);
        // Glide shows the decoded PNG in its own drawable; a failed load shows qr_code_error
        driver.waitFor(() -> qr.getDrawable() instanceof GlideDrawable);
        RecyclerView parks = detail.findViewById(R.id.rv_area);
        // Laid out so that its two rows exist as children.
        parks.measure(1080, 1920);
        parks.layout(0, 0, 1080, 1920);
        assertEquals(2, parks.getChildCount());
        assertEquals("解放碑地下停车场", ((TextView) parks.getChildAt(0).findViewById(R.id.tv_area)).getText().toString());
        assertEquals("观音桥步行街停车场", ((TextView) parks.getChildAt(1).findViewById(R.id.tv_area)).getText().toString());
    }

    /** Payment mode, as CarOrderFragment opens it for user 4's order (10 yuan at park 11). */
    @Test
    public void inPaymentModeOnlyACouponThatFitsTheOrderGoesBack() {
        driver.loginAs("13800000004", "123456");
        // State FROM_PAYMENT, with a 10-yuan total at park 11, turns the tab into a coupon picker
        // for that order.
        Intent intent = new Intent(driver.app, CouponActivity.class).putExtra("state", CouponActivity.FROM_PAYMENT)
                .putExtra("totalPrice", 10f).putExtra("parkId", 11);
        CouponActivity picker = driver.start(CouponActivity.class, intent);
        Fragment page = null;
        // The loop keeps the last fragment the manager lists, which is cast to CouponsFragment.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) page = f;
        page = page((CouponsFragment) page, UnUseCouponsFragment.class);
        rows(page);
        row(page, "满20减5元券").findViewById(R.id.tv_coupon_used).performClick();
        // 满20减5元券 needs a 20-yuan order, more than 10, so it is refused with a toast and the
        // picker stays open.
        assertEquals("该券不满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        row(page, "新用户8折券").findViewById(R.id.tv_coupon_used).performClick();
        // 新用户8折券 needs 10 yuan, which the order meets. The picker finishes with RESULT_OK and
        // returns coupon 604 under the "bean" extra.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(604, ((UnUserCoupon) shadowOf(picker).getResultIntent().getSerializableExtra("bean")).getId());
    }
}
