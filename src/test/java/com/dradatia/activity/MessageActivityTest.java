/*
 * Checks the message list and its unread marks for the first seed user. A share event creates a
 * fresh coupon message, and the list opened from the me tab shows it first with its unread badge.
 * The second page loads on scrolling, and opening the message marks it read once the list reloads
 * on resume.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void messagesPageAndAnUnreadOneIsReadOnceOpened() {
        MainActivity main = driver.home("13800000001");
        // a message that another endpoint creates: the share coupon's
        EventBus.getDefault().post("shareSuccess");
        driver.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        driver.tab(main, 3).getView().findViewById(R.id.tv_message).performClick();
        // The list screen is built from the intent the tap started, so the test holds its
        // controller and can pause and resume it later.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler);
        driver.waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("优惠券到账", text(first, R.id.tv_message_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_count).getVisibility());
        String content = text(first, R.id.tv_message_content);
        // 12 messages, 10 a page: the second page comes when the list's end is reached
        list.scrollToPosition(10);
        // Twelve messages and the footer make 13 items once the second page has loaded.
        driver.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        driver.idle();
        // Position 11 is the twelfth and oldest message.
        assertEquals("欢迎使用智慧停车", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.tv_message_name));

        list.scrollToPosition(0);
        driver.idle();
        // Back at the top, the first row is laid out again and can be tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = driver.follow();
        assertEquals("优惠券到账", text(details, R.id.tv_message_title));
        assertEquals(content, text(details, R.id.tv_message_content));
        // The coupon message was created during the test, so its date is today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(details, R.id.tv_message_time));
        // Resuming reloads the list from its first page: 10 messages and the footer make 11 items.
        screen.pause().resume();
        driver.waitFor(() -> list.getAdapter().getItemCount() == 11
                && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count).getVisibility() != View.VISIBLE);
        // Only the opened message lost its badge; the next one is still unread.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_count).getVisibility());
    }
}
