package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the parking keyboard's plate input view (com.parkingwang:keyboard is not served on
 * Maven Central): a row of 8 cells, one character each; the 8th shows only for new-energy plates
 * (7 characters for a normal plate, 8 for a new-energy one). The keyboard types into the selected
 * cell; every change is reported to the listener (the keyboard's controller).
 */
public class InputView extends LinearLayout {

    public static final int NORMAL_LENGTH = 7;
    public static final int NEW_ENERGY_LENGTH = 8;

    /** What the keyboard's controller hears of the view. */
    public interface OnFieldChangeListener {
        void onFieldSelected(int index);

        void onNumberChanged();
    }

    private final TextView[] mCells = new TextView[NEW_ENERGY_LENGTH];
    private final StringBuilder mNumber = new StringBuilder();
    private int mSelected = -1;
    private boolean mNewEnergy;
    private OnFieldChangeListener mListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = dp(44);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.parseColor("#333333"));
            LayoutParams lp = new LayoutParams(0, height, 1f);
            lp.setMargins(dp(2), 0, dp(2), 0);
            final int index = i;
            cell.setOnClickListener(v -> select(index));
            addView(cell, lp);
            mCells[i] = cell;
        }
        refresh();
    }

    public void setOnFieldChangeListener(OnFieldChangeListener listener) {
        mListener = listener;
    }

    public String getNumber() {
        return mNumber.toString();
    }

    /** Shows this number; 8 characters make it a new-energy plate, fewer a normal one. */
    public void updateNumber(String number) {
        String value = number == null ? "" : number.trim().toUpperCase(Locale.ROOT);
        if (value.length() > NEW_ENERGY_LENGTH) {
            value = value.substring(0, NEW_ENERGY_LENGTH);
        }
        mNumber.setLength(0);
        mNumber.append(value);
        mNewEnergy = value.length() == NEW_ENERGY_LENGTH;
        if (mSelected >= 0) {
            mSelected = Math.min(mNumber.length(), maxLength() - 1);
        }
        changed();
    }

    /** Selects the first cell (the keyboard shows for it). */
    public void performFirstFieldView() {
        select(0);
    }

    public boolean isNewEnergy() {
        return mNewEnergy;
    }

    /** Switches the plate type (a normal plate drops an 8th character); the next empty cell is selected. */
    public void setNewEnergy(boolean newEnergy) {
        mNewEnergy = newEnergy;
        if (mNumber.length() > maxLength()) {
            mNumber.setLength(maxLength());
        }
        if (mSelected >= 0) {
            mSelected = Math.min(mNumber.length(), maxLength() - 1);
        }
        changed();
    }

    public boolean isCompleted() {
        return mNumber.length() == maxLength();
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    /** Types one character into the selected cell and moves to the next cell. */
    public void input(String key) {
        int index = mSelected < 0 ? mNumber.length() : Math.min(mSelected, mNumber.length());
        if (index >= maxLength()) {
            index = maxLength() - 1;
        }
        if (index < mNumber.length()) {
            mNumber.replace(index, index + 1, key);
        } else {
            mNumber.append(key);
        }
        mSelected = Math.min(index + 1, maxLength() - 1);
        changed();
    }

    /** Removes the last character and selects its cell. */
    public void deleteLast() {
        if (mNumber.length() == 0) {
            return;
        }
        mNumber.setLength(mNumber.length() - 1);
        mSelected = mNumber.length();
        changed();
    }

    private void select(int index) {
        mSelected = Math.min(Math.min(index, mNumber.length()), maxLength() - 1);
        refresh();
        if (mListener != null) {
            mListener.onFieldSelected(mSelected);
        }
    }

    private int maxLength() {
        return mNewEnergy ? NEW_ENERGY_LENGTH : NORMAL_LENGTH;
    }

    private void changed() {
        refresh();
        if (mListener != null) {
            mListener.onNumberChanged();
        }
    }

    private void refresh() {
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            cell.setText(i < mNumber.length() ? String.valueOf(mNumber.charAt(i)) : "");
            cell.setVisibility(i < maxLength() ? View.VISIBLE : View.GONE);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(3));
            int stroke = i == mSelected ? Color.parseColor("#45BCC6")
                    : i == NEW_ENERGY_LENGTH - 1 ? Color.parseColor("#00CC33") : Color.parseColor("#CCCCCC");
            border.setStroke(dp(i == mSelected ? 2 : 1), stroke);
            cell.setBackground(border);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
