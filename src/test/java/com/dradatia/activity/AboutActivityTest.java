/*
 * Logs in as a seed user, opens the about screen from the fourth tab's tv_about row and checks the
 * version text. It then opens the company and agreement pages from that screen and checks their
 * titles and opening text.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void aboutShowsTheVersionAndTheConfigsTexts() {
        MainActivity main = driver.home("13800000001");
        // Tab index 3 is the fourth bottom-bar tab; its fragment's view holds the about row.
        AboutActivity about = (AboutActivity) driver.open(driver.tab(main, 3).getView().findViewById(R.id.tv_about));
        assertEquals("版本号:1.0.0", text(about, R.id.version_tv));
        Activity company = driver.open(about.findViewById(R.id.rl_about_company));
        assertEquals("公司介绍", text(company, R.id.base_title));
        assertTrue(text(company, R.id.text).startsWith("智慧停车帮助车主找车位"));
        // Drains the main looper before the next tap, so the second tap on the about screen is not
        // held back by click debouncing.
        driver.idle();
        Activity agreement = driver.open(about.findViewById(R.id.rl_xieyi));
        assertEquals("用户协议", text(agreement, R.id.base_title));
        assertTrue(text(agreement, R.id.text).startsWith("注册即表示您同意本平台的用户协议"));
    }
}
