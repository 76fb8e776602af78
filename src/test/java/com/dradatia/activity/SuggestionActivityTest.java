/*
 * Opens the feedback screen from the settings page of the fourth main tab and submits text, then
 * checks both the toast and what the server object kept. The server's stored opinions are read by
 * reflection through its private "state" and "opinions" fields, so renaming either field breaks
 * these tests with NoSuchFieldException.
 */
package com.dradatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Path: main screen, tab index 3, the settings entry, then the feedback row; each open casts
     * the activity that was started.
     */
    private SuggestionActivity feedback() {
        MainActivity main = driver.home("13800000001");
        SettingActivity s = (SettingActivity) driver.open(driver.tab(main, 3).getView().findViewById(R.id.tv_setting));
        return (SuggestionActivity) driver.open(s.findViewById(R.id.suggestion_rl));
    }

    /** What the stand-in keeps (read only: the server has no hook for it). */
    private static List<?> opinions() throws Exception {
        // getDeclaredField only sees fields declared on that exact class, not inherited ones.
        Field state = AppDriver.server().getClass().getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(AppDriver.server());
        Field opinions = s.getClass().getDeclaredField("opinions");
        opinions.setAccessible(true);
        return (List<?>) opinions.get(s);
    }

    private static String field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // String.valueOf turns a numeric id into text such as "1", and a null into "null".
        return String.valueOf(f.get(o));
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        SuggestionActivity s = feedback();
        ((EditText) s.findViewById(R.id.et_message)).setText("希望增加夜间停车优惠");
        ((EditText) s.findViewById(R.id.et_remark)).setText("13800000001");
        s.findViewById(R.id.tv_ok).performClick();
        // Submission does not finish at once; the screen finishing shows that the server's answer
        // arrived.
        driver.waitFor(s::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Index 0 is this test's submission, since nothing else was sent in this test.
        Object kept = opinions().get(0);
        assertEquals("1", field(kept, "userId"));
        assertEquals("希望增加夜间停车优惠", field(kept, "content"));
        // The text of the remark field is stored as contractInfo.
        assertEquals("13800000001", field(kept, "contractInfo"));
    }

    @Test
    public void emptyIsRefusedByTheScreenAndBlankByTheServer() throws Exception {
        SuggestionActivity s = feedback();
        // With nothing typed, the screen itself refuses before any request is made.
        s.findViewById(R.id.tv_ok).performClick();
        driver.idle();
        assertEquals("您还没有填写反馈内容哦", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_message)).setText("   ");
        // Whitespace passes the screen's own check, but the server rejects it as blank; the screen
        // stays open and nothing is stored.
        s.findViewById(R.id.tv_ok).performClick();
        driver.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        assertTrue(opinions().isEmpty());
    }
}
