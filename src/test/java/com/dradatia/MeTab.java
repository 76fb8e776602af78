package com.dradatia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatia.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * For the wallet and monthly-pass tests: a seed user's MainActivity with the "me" tab tapped, and
 * views found by their text as a user finds them.
 */
public final class MeTab {

    private MeTab() {
    }

    /** Logs the user in, starts MainActivity and taps its last tab ("我的"); returns the activity. */
    public static MainActivity open(AppDriver driver, String phone) {
        driver.loginAs(phone, "123456");
        MainActivity main = driver.start(MainActivity.class);
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        driver.waitFor(() -> tabs.getChildCount() > 0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        driver.idle();
        return main;
    }

    /** Taps the entry of the "me" tab with this id and launches the screen it starts. */
    public static Activity go(AppDriver driver, MainActivity main, int id) {
        click(driver, main.findViewById(id));
        return driver.follow();
    }

    /** A user's tap: ButterKnife lets the next click through once the main looper ran. */
    public static void click(AppDriver driver, View view) {
        view.performClick();
        driver.idle();
    }

    public static <T extends View> List<View> all(View root, Class<T> cls) {
        List<View> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView whose text is this. */
    public static TextView find(View root, String text) {
        for (View v : all(root, TextView.class)) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
