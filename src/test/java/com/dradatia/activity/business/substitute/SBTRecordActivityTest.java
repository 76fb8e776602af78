/*
 * Opens the substitute-payment records from the substitute tab and checks that the single paid
 * record shows its plate, car park and amount.
 */
package com.dradatia.activity.business.substitute;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.fragment.main.SubstituteFragment;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SBTRecordActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void substitutePaymentRecordsListThePaidOnes() {
        SubstituteFragment tab = (SubstituteFragment) driver.tab(driver.home("13800000003"), 2);
        tab.getView().findViewById(R.id.tv_sbt_record).performClick();
        SBTRecordActivity records = (SBTRecordActivity) driver.follow();
        RecyclerView list = records.findViewById(R.id.recycler);
        // Exactly one record is expected; waiting on the count also waits for the load.
        driver.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measures and lays out by hand, like BuyCouponActivityTest.row, so position 0 gets a
        // bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("渝A12345", ((TextView) row.findViewById(R.id.tv_car)).getText().toString());
        assertEquals("解放碑地下停车场", ((TextView) row.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("5.00元", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // The empty-list label stays hidden while a record is shown.
        assertEquals(View.GONE, records.findViewById(R.id.tv_nothing).getVisibility());
    }
}
