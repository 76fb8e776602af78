package com.dradatia.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.activity.FastbootAppActivity;
import com.dradatia.activity.LoginActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.Rotate3dAnimation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide: three pages turned by a fling, each animating its text in; the last page's button goes on. */
@RunWith(RobolectricTestRunner.class)
public class Guide3DActivityTest {

    private final AppDriver driver = new AppDriver();

    /** A quick fling from right to left (dx < 0: next page) or back. */
    private void fling(View pager, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = dx < 0 ? 600 : 100;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5f, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 300, 0));
        // The page settles as frames are drawn (a window's draw runs the pager's computeScroll).
        View window = pager.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            window.draw(canvas);
        }
    }

    @Test
    public void threePagesThenTheLastButtonStoresIsFirstAndOpensLogin() {
        driver.start(FastbootAppActivity.class);
        driver.follow();
        Guide3DActivity guide = (Guide3DActivity) driver.follow();
        NoScrollViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(0, pager.getCurrentItem());
        fling(pager, -400);
        assertEquals(1, pager.getCurrentItem());
        // a plain tap after the fling turns nothing
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, pager.getCurrentItem());
        fling(pager, 400);
        assertEquals(0, pager.getCurrentItem());
        fling(pager, -400);
        fling(pager, -400);
        assertEquals(2, pager.getCurrentItem());
        fling(pager, -400);
        assertEquals(2, pager.getCurrentItem());
        // The page's text turns in (the 3D rotation runs).
        assertTrue(guide.threeFragment.getView().findViewById(R.id.fl_text).getAnimation() instanceof Rotate3dAnimation);
        assertEquals(View.GONE, guide.twoFragment.getView().findViewById(R.id.fl_text).getVisibility());

        guide.threeFragment.getView().findViewById(R.id.fl_login).performClick();
        assertEquals("n", driver.app.getSharedPreferences("configuration", Context.MODE_PRIVATE).getString("is_first", ""));
        assertEquals(LoginActivity.class, driver.follow().getClass());
    }

    /** Recreated (as on rotation): the pages turn the fragments that the manager restored. */
    @Test
    public void aRecreatedGuideTurnsItsRestoredPages() {
        Guide3DActivity guide = Robolectric.buildActivity(Guide3DActivity.class).setup().recreate().get();
        NoScrollViewPager pager = guide.findViewById(R.id.vp_guide);
        fling(pager, -400);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, guide.twoFragment.getView().findViewById(R.id.fl_text).getVisibility());
    }
}
