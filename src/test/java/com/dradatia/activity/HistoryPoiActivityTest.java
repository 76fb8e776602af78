package com.dradatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Navigate to a past parking place: "me" tab → 历史地点 → a park → AMap.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryPoiActivityTest {

    private final AppDriver driver = new AppDriver();

    /** Opens the history from the "me" tab and picks "高德地图" for its first row. */
    private Activity navigateToFirstPlace() {
        driver.loginAs("13800000001", "123456");
        MainActivity main = driver.start(MainActivity.class);
        BottomNavigationBar tabs = main.findViewById(R.id.bottom_navigation_view);
        driver.waitFor(() -> tabs.getCurrentSelectedPosition() == 0);
        tabs.selectTab(3);
        driver.idle();
        main.findViewById(R.id.tv_history_poi).performClick();
        Activity history = driver.follow();
        RecyclerView list = history.findViewById(R.id.recycler);
        driver.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("解放碑地下停车场", ((TextView) first.findViewById(R.id.tv_park_name)).getText());
        assertEquals("车位编号：A001", ((TextView) first.findViewById(R.id.tv_parking_lot_num)).getText());
        first.findViewById(R.id.ll_go_location).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView rows = findList(sheet.getWindow().getDecorView());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        driver.idle();
        return history;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void withTheMapAppTheRouteGoesToThePark() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(driver.app.getPackageManager()).installPackage(amap);
        Activity history = navigateToFirstPlace();
        Intent route = shadowOf(history).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertEquals("amapuri://route/plan/?sname=我的位置&dlat=29.5576&dlon=106.577&dname=重庆市渝中区民权路28号&dev=0&t=0",
                route.getData().toString());
    }

    @Test
    public void withoutTheMapAppAToast() {
        Activity history = navigateToFirstPlace();
        assertNull(shadowOf(history).getNextStartedActivity());
        assertEquals("您还没有安装该地图", ShadowToast.getTextOfLatestToast());
    }
}
