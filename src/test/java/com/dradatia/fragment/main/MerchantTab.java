package com.dradatia.fragment.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dradatia.AppDriver;
import com.dradatia.activity.MainActivity;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a merchant logs in, MainActivity opens and the merchant taps the third tab ("商家"). */
public final class MerchantTab {
    private MerchantTab() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(AppDriver driver, String phone) {
        driver.loginAs(phone, "123456");
        MainActivity main = driver.start(MainActivity.class);
        List<View> tabs = new ArrayList<>();
        driver.waitFor(() -> tabs(main.findViewById(R.id.bottom_navigation_view), tabs).size() == 5);
        tabs.get(2).performClick();
        driver.idle();
        Fragment[] tab = new Fragment[1];
        driver.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && (f instanceof BusinessFragment || f instanceof SubstituteFragment)) tab[0] = f;
            }
            return tab[0] != null;
        });
        return (T) tab[0];
    }

    private static List<View> tabs(View v, List<View> out) {
        out.clear();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getClass().getSuperclass().getSimpleName().equals("BottomNavigationTab")) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
