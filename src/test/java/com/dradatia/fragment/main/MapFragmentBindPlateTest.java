/*
 * Follows the map's bind-a-plate prompt for user 2, who has no plate. Confirming opens
 * AddMyCarActivity, where a plate is added. On returning to the map, the prompt must not come
 * back.
 */
package com.dradatia.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.parking.R;
import com.parkingwang.keyboard.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The map's "bind a plate" prompt when app/getUserCarNumCount counts none. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentBindPlateTest {

    private final AppDriver driver = new AppDriver();

    private static Dialog prompt() {
        // Searches every dialog shown so far for one that is still showing and carries the 绑定车牌
        // title; returns null when none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tv_title);
            if (d.isShowing() && title != null && "绑定车牌".equals(title.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aUserWithNoPlateIsAskedToBindOne() throws InterruptedException {
        MainActivity main = driver.home("13800000002");
        driver.waitFor(() -> prompt() != null);
        Dialog prompt = prompt();
        assertEquals("绑定车牌后,您可以使用手机APP一键缴费,现在就去绑定吧!",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.btn_confirm).performClick();
        driver.idle();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(AddMyCarActivity.class.getName(), next.getComponent().getClassName());

        AddMyCarActivity add = Robolectric.buildActivity(AddMyCarActivity.class, next).setup().get();
        ((InputView) add.findViewById(R.id.input_view)).updateNumber("渝C12345");
        add.findViewById(R.id.tv_add_my_car).performClick();
        driver.idle();
        // The dialog that follows the add is closed with its cancel button, after which the add
        // screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        driver.waitFor(add::isFinishing);

        // back on the map (shown again), the count is 1 and no prompt comes
        ShadowDialog.reset();
        // Earlier dialogs were forgotten just above so the old prompt cannot match. Tab 4 and then
        // tab 0 bring the map back.
        driver.tab(main, 4);
        driver.tab(main, 0);
        // There is nothing to wait for when the prompt must stay away, so the looper runs for two
        // real seconds before the check.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            driver.idle();
        }
        assertTrue(prompt() == null);
    }
}
