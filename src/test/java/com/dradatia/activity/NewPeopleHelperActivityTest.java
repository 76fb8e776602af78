package com.dradatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleHelperActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void walkthroughOpensUntilItsLastStepIsTapped() {
        driver.loginAs("13800000001", "123456");
        // The flag is cleared before launch because the assertions expect the third followed
        // activity to be the helper screen.
        driver.app.getSharedPreferences("configuration", 0).edit().remove("isShowNewPeopleHelper").commit();
        driver.start(FastbootAppActivity.class);
        driver.follow();
        driver.follow();
        NewPeopleHelperActivity helper = (NewPeopleHelperActivity) driver.follow();
        ImageView iv = helper.findViewById(R.id.iv);
        // The first two steps share one button id, so it is looked up and tapped twice. images[i]
        // is the picture expected after tapping buttons[i]: the third tap (tv_i_know_03) should
        // show new_people_helper04.
        int[] buttons = {R.id.tv_i_know_01_02, R.id.tv_i_know_01_02, R.id.tv_i_know_03, R.id.tv_i_know_04};
        int[] images = {R.drawable.new_people_helper02, R.drawable.new_people_helper03,
                R.drawable.new_people_helper04, R.drawable.new_people_helper05};
        for (int i = 0; i < buttons.length; i++) {
            View button = helper.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            driver.idle();
            assertEquals(images[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
        // On the final picture, back leaves the screen open, tv_i_know_04 is already hidden, and
        // tv_i_know_05 is the control that closes it.
        helper.onBackPressed();
        assertFalse(helper.isFinishing());
        assertEquals(View.GONE, helper.findViewById(R.id.tv_i_know_04).getVisibility());
        helper.findViewById(R.id.tv_i_know_05).performClick();
        assertTrue(helper.isFinishing());

        driver.launch();
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
