package com.parkingwang.keyboard;

/**
 * Stand-in for the parking keyboard's listener (com.parkingwang:keyboard is not served on Maven
 * Central): told of every change of the plate number and of a completed plate.
 */
public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: true when typing filled the last cell, false when the OK key was pressed. */
    void onCompleted(String number, boolean isAutoCompleted);
}
