package com.dradatia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alipay.sdk.app.AlipayBilling;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dradatia.activity.FastbootAppActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.bean.LoginBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.tencent.mm.sdk.openapi.WeChatBilling;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.schedulers.Schedulers;

/**
 * Plays the host's part for tests and the start: one backend stand-in per JVM (fresh state for
 * each driver), its addresses in the app's baseURL, ossEndpoint and stsServer settings, the permissions a user grants, and
 * activities launched the way the app starts them, and the taps and reads that tests share.
 */
public class AppDriver {

    private static BackendServer server;

    public final Application app;
    private Activity current;

    public AppDriver() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.reset();
        // Static state lives on across tests in one JVM: a fresh EventBus (activities of earlier
        // tests stay registered on the old one), RxJava's schedulers without the timers and
        // requests of earlier tests' screens, and ButterKnife's click debouncing let go.
        setStatic(EventBus.class, "defaultInstance", null);
        Schedulers.reset();
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        AlipayBilling.setPaid(false);
        WeChatBilling.setPaid(false);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit()
                .putString("baseURL", server.url()).putString("ossEndpoint", server.ossUrl())
                .putString("stsServer", server.url() + "sts/token").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a seed user in through the app's own request and stores the answer as LoginActivity
     * does; the first-run guide and the walkthrough count as seen, so MainActivity opens at once.
     */
    public LoginBean loginAs(String phone, String password) {
        LoginBean login = request(s -> ApiManager.getInstance().userLogin(s, phone, password, ""));
        RogerSPUtils.putObject(app, Constant.SP_USER_LOGIN_RESULT, login);
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit()
                .putString("is_first", "n").putBoolean("isShowNewPeopleHelper", false).commit();
        return login;
    }

    /** Sends one of the app's requests (through ApiManager, as its screens do) and waits for the data it answers. */
    public <T> T request(Consumer<BaseSubscriber<T>> send) {
        List<T> answer = new ArrayList<>();
        send.accept(new BaseSubscriber<T>(app) {
            @Override
            public void onSuccess(T data) {
                answer.add(data);
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    public static BackendServer server() {
        return server;
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        current = activity;
        idle();
        return activity;
    }

    public Activity current() {
        return current;
    }

    /**
     * Waits for the next activity that the app starts and launches it.
     */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return start(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Launches each activity that the app starts until it starts no more within a short while.
     */
    public Activity settle() {
        while (true) {
            Intent[] next = new Intent[1];
            if (!poll(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null, 3000)) {
                return current;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
                start(cls, next[0]);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (requests run on background threads and
     * answer on the main looper).
     */
    public void waitFor(BooleanSupplier condition) {
        if (!poll(condition, 15000)) {
            throw new AssertionError("condition not reached in time");
        }
    }

    private boolean poll(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Logs a seed user in, then starts the app as a user does: launcher, splash, MainActivity. */
    public MainActivity home(String phone) {
        loginAs(phone, "123456");
        return launch();
    }

    /** Starts the app from its launcher and follows it to MainActivity, its tabs shown. */
    public MainActivity launch() {
        start(FastbootAppActivity.class);
        follow();
        MainActivity main = (MainActivity) follow();
        waitFor(() -> tabs(main).getChildCount() > 0 && shown(main) != null);
        return main;
    }

    /** The bottom bar's tab views. */
    public static ViewGroup tabs(MainActivity main) {
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_view);
        return bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
    }

    /** Taps the bottom bar's tab at this position and returns the fragment shown. */
    public Fragment tab(MainActivity main, int position) {
        click(tabs(main).getChildAt(position));
        return shown(main);
    }

    /** The tab fragment that MainActivity shows. */
    public static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) return f;
        }
        return null;
    }

    /** A user's tap: ButterKnife lets the next click through once the main looper ran. */
    public void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a view (a row, a button) and launches the activity that it starts. */
    public Activity open(View view) {
        click(view);
        return follow();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /**
     * Whether the whole view is on the screen, where a user sees and taps it: visible over its
     * full size, and not laid out shorter than its content (a TextView's padding and text) needs.
     */
    public static boolean onScreen(View view) {
        Rect shown = new Rect();
        int needs = view instanceof TextView
                ? view.getPaddingTop() + ((TextView) view).getLayout().getHeight() + view.getPaddingBottom() : 0;
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                && shown.height() == view.getHeight() && view.getHeight() >= needs;
    }

    /** The views of this class under root, root included, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The latest showing dialog that holds this view id. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    public void savePng(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
