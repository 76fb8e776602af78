package com.dradatia.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dradatia.AppDriver;
import com.dradatia.parking.R;

/** Test helper of issue 7: the app's start to the home tabs, a tab's click, the shown tab. */
public final class Home {
    private Home() {
    }

    /** Logs a seed user in, then starts the app as a user does: launcher, splash, MainActivity. */
    public static MainActivity open(AppDriver driver, String phone) {
        driver.loginAs(phone, "123456");
        return launch(driver);
    }

    static MainActivity launch(AppDriver driver) {
        driver.start(FastbootAppActivity.class);
        driver.follow();
        MainActivity main = (MainActivity) driver.follow();
        driver.waitFor(() -> tabs(main).getChildCount() > 0 && shown(main) != null);
        return main;
    }

    static ViewGroup tabs(MainActivity main) {
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_view);
        return bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
    }

    /** Taps the bottom bar's tab at this position and returns the fragment shown. */
    public static Fragment tap(AppDriver driver, MainActivity main, int position) {
        tabs(main).getChildAt(position).performClick();
        driver.idle();
        return shown(main);
    }

    public static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) return f;
        }
        return null;
    }

    /** Taps a view of the screen (a row, a button) and launches the activity that it starts. */
    public static Activity open(AppDriver driver, View row) {
        row.performClick();
        return driver.follow();
    }
}
