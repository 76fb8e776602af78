/*
 * A plain Dialog subclass that adds nothing beyond the context constructor.
 */
package com.dradatia.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 删除/确认对话框的类型（设置界面只声明了它的字段，未使用）。
 */
public class CustomDelDialog extends Dialog {

    public CustomDelDialog(Context context) {
        super(context);
    }
}
