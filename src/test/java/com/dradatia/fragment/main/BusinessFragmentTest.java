/*
 * Checks the home tab for merchant user 2: the shop title, figures for bought and remaining stock,
 * and a visible coupon-granting button.
 */
package com.dradatia.fragment.main;

import static com.dradatia.AppDriver.onScreen;
import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void merchantHomeShowsStockAndPurchases() {
        BusinessFragment home = (BusinessFragment) driver.tab(driver.home("13800000002"), 2);
        View root = home.getView();
        // The bought count reaching 15 marks the merchant data as loaded; the other fields are
        // then read once.
        driver.waitFor(() -> text(root, R.id.tv_buy_num).equals("15"));
        assertEquals("解放碑咖啡馆", text(root, R.id.base_title));
        assertEquals("50.00", text(root, R.id.tv_buy_limit));
        assertEquals("19", text(root, R.id.tv_residue_num));
        assertEquals("57.00", text(root, R.id.tv_residue_limit));
        assertTrue(onScreen(root.findViewById(R.id.tv_grant_coupon)));
    }
}
