package com.dradatia;

import android.app.Activity;

import com.dradatia.activity.FastbootAppActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in, its address in baseURL, the permissions a user grants,
 * then the launcher activity; the app routes itself, and the screen in front is printed and saved
 * as target/start.png. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("backend stand-in: " + AppDriver.server().url());
        driver.start(FastbootAppActivity.class);
        Activity front = driver.settle();
        File png = new File("target/start.png");
        driver.savePng(front, png);
        System.out.println("screen in front: " + front.getClass().getName());
        System.out.println("saved: " + png.getAbsolutePath());
    }
}
