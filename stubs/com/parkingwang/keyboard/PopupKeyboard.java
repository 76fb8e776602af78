package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

import java.util.List;

/**
 * Stand-in for the parking keyboard's pop-up keyboard (com.parkingwang:keyboard is not served on
 * Maven Central): a panel of keys laid over the bottom of the activity's content. It shows when a
 * cell of the InputView is selected, offers the engine's keys for that cell plus a delete key and
 * (unless hidden) an OK key, and types into the InputView.
 */
public class PopupKeyboard {

    private static final int KEYS_PER_ROW = 10;

    private final Context mContext;
    private final KeyboardEngine mEngine = new KeyboardEngine();
    private KeyboardInputController mController;
    private InputView mInputView;
    private LinearLayout mPanel;

    public PopupKeyboard(Context context) {
        mContext = context;
    }

    public KeyboardEngine getKeyboardEngine() {
        return mEngine;
    }

    public KeyboardInputController getController() {
        return mController;
    }

    public void attach(InputView inputView, Activity activity) {
        mInputView = inputView;
        mPanel = new LinearLayout(activity);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.parseColor("#D5D9DE"));
        mPanel.setPadding(dp(3), dp(3), dp(3), dp(3));
        mPanel.setClickable(true);
        mPanel.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mController = new KeyboardInputController(inputView, this);
    }

    public void dismiss(Activity activity) {
        if (mPanel != null) {
            mPanel.setVisibility(View.GONE);
        }
    }

    /** Shows the keys for the cell at this index. */
    void show(int index) {
        if (mPanel == null) {
            return;
        }
        build(index);
        mPanel.setVisibility(View.VISIBLE);
    }

    /** After a change: the keys follow the newly selected cell while the keyboard shows. */
    void refresh(int index) {
        if (mPanel != null && mPanel.getVisibility() == View.VISIBLE) {
            build(index);
        }
    }

    private void build(int index) {
        mPanel.removeAllViews();
        List<String> keys = mEngine.keysFor(index);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            String key = keys.get(i);
            addKey(row, key, v -> mInputView.input(key));
        }
        // pad the last row so its keys keep the same width
        for (int i = keys.size() % KEYS_PER_ROW; i != 0 && i < KEYS_PER_ROW; i++) {
            View space = new View(mContext);
            row.addView(space, new LinearLayout.LayoutParams(0, dp(40), 1f));
        }
        LinearLayout actions = addRow();
        addKey(actions, "删除", v -> mInputView.deleteLast());
        if (!mEngine.isHideOKKey()) {
            addKey(actions, "确定", v -> {
                mPanel.setVisibility(View.GONE);
                mController.onOkKey();
            });
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mPanel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String text, View.OnClickListener listener) {
        TextView key = new TextView(mContext);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setTextColor(Color.parseColor("#333333"));
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1f);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        row.addView(key, lp);
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
