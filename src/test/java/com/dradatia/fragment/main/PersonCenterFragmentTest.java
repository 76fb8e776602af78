/*
 * Robolectric test of the personal-center tab, index 3 of MainActivity. It checks the name, phone
 * and balance shown for a seed user. It then taps each row, checks which activity opens and checks
 * that the activity stays open after pending work runs.
 */
package com.dradatia.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.AboutActivity;
import com.dradatia.activity.BalanceActivity;
import com.dradatia.activity.BindPayActivity;
import com.dradatia.activity.CouponActivity;
import com.dradatia.activity.HistoryPoiActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.activity.MessageActivity;
import com.dradatia.activity.MyCarActivity;
import com.dradatia.activity.ParkingRecordsActivity;
import com.dradatia.activity.SettingActivity;
import com.dradatia.activity.pay.TicketActivity;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void showsTheStoredUserAndEachRowOpensItsScreen() {
        MainActivity main = driver.home("13800000001");
        View me = driver.tab(main, 3).getView();
        assertEquals("张三", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("¥ 45", ((TextView) me.findViewById(R.id.tv_balance)).getText().toString());
        // rows and screens are parallel arrays: the row at index i must open the class at index i,
        // so entries are added or removed in pairs at the same position.
        int[] rows = {R.id.tv_wallet, R.id.tv_my_car, R.id.tv_parking_record, R.id.tv_ticket, R.id.tv_coupon,
                R.id.tv_history_poi, R.id.tv_message, R.id.tv_bind_pay, R.id.tv_setting, R.id.tv_about};
        Class<?>[] screens = {BalanceActivity.class, MyCarActivity.class, ParkingRecordsActivity.class,
                TicketActivity.class, CouponActivity.class, HistoryPoiActivity.class, MessageActivity.class,
                BindPayActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // driver.open returns the activity that the tap started; every row is tapped on the
            // same tab view.
            Activity screen = driver.open(me.findViewById(rows[i]));
            assertEquals(screens[i], screen.getClass());
            // Running pending work first means a screen that finishes itself during startup is
            // caught by the next assert.
            driver.idle();
            assertFalse(screen.isFinishing());
        }
    }
}
