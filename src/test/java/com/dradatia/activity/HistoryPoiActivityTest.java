/*
 * Checks navigation from the history of parking places to an external map app.
 * navigateToFirstPlace opens the history screen from the "me" tab, checks its two seeded rows and
 * picks the second option of the route sheet on the first row. Whether a route intent is started
 * depends on whether the map app's package is installed in the shadow package manager, which each
 * test arranges before calling the helper.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        View me = driver.tab(driver.home("13800000001"), 3).getView();
        Activity history = driver.open(me.findViewById(R.id.tv_history_poi));
        RecyclerView list = history.findViewById(R.id.recycler);
        // Waiting for the holder at position 1 means both rows have been bound, not just the
        // first.
        driver.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("解放碑地下停车场", ((TextView) first.findViewById(R.id.tv_park_name)).getText());
        assertEquals("车位编号：A001", ((TextView) first.findViewById(R.id.tv_parking_lot_num)).getText());
        first.findViewById(R.id.ll_go_location).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView rows = views(sheet.getWindow().getDecorView(), ListView.class).get(0);
        // getView builds the option's row so performItemClick has a view to pass; the position and
        // the id are both 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // Runs the main looper so the click's work, starting the route or showing the toast, is
        // done before the caller checks.
        driver.idle();
        return history;
    }

    @Test
    public void withTheMapAppTheRouteGoesToThePark() {
        // Registers a package under the map app's name so the screen finds it installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(driver.app.getPackageManager()).installPackage(amap);
        Activity history = navigateToFirstPlace();
        Intent route = shadowOf(history).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The route is planned from the current position to the park's coordinates, with the
        // encoded address as the destination name.
        assertEquals("amapuri://route/plan/?sname=我的位置&dlat=29.5576&dlon=106.577&dname=" + Uri.encode("重庆市渝中区民权路28号") + "&dev=0&t=0",
                route.getData().toString());
    }

    @Test
    public void withoutTheMapAppAToast() {
        Activity history = navigateToFirstPlace();
        // With nothing installed no intent is started at all; the toast is the only result.
        assertNull(shadowOf(history).getNextStartedActivity());
        assertEquals("您还没有安装该地图", ShadowToast.getTextOfLatestToast());
    }
}
