/*
 * Opens the merchant's purchase records from the business tab and checks the header sums and one
 * row against the seeded purchases.
 */
package com.dradatia.activity.business;

import static com.dradatia.AppDriver.text;
import static com.dradatia.activity.business.BuyCouponActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.fragment.main.BusinessFragment;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyRecordActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void purchaseRecordsSumCountAndAmount() {
        BusinessFragment home = (BusinessFragment) driver.tab(driver.home("13800000002"), 2);
        home.getView().findViewById(R.id.ll_buy_num).performClick();
        BuyRecordActivity records = (BuyRecordActivity) driver.follow();
        View root = records.getWindow().getDecorView();
        // The header count is set when loading ends, so waiting for it means the later reads see
        // loaded data.
        driver.waitFor(() -> text(root, R.id.tv_num).equals("15张"));
        // The 15 coupons and 50.00 sum the three records; row 2 is five coupons for 20.
        assertEquals("50.00元", text(root, R.id.tv_total));
        RecyclerView list = records.findViewById(R.id.recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("解放碑停车5元券x5张", text(row(list, 2), R.id.tv_name));
        assertEquals("20元", text(row(list, 2), R.id.tv_total));
    }
}
