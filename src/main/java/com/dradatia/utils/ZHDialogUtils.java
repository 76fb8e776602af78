package com.dradatia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatia.parking.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义dialog
 *
 */
public class ZHDialogUtils {

  /**
   * SOURCE retention means the allowed values are checked by lint on the Builder constructor only.
   * Any int still compiles and reaches the switch in create().
   */
  @IntDef({MESSAGE_TYPE, ERROR_TYPE, SUCCESS_TYPE, WARNING_TYPE, INPUT_TYPE})
  @Retention(RetentionPolicy.SOURCE)
  @interface DialogType {}

  public static final int MESSAGE_TYPE = 1;
  public static final int ERROR_TYPE = 2;
  public static final int SUCCESS_TYPE = 3;
  public static final int WARNING_TYPE = 4;
  public static final int INPUT_TYPE = 5;
  private Context mContext;
  private int mDialogType;
  private boolean mCancelable;
  private String mTitle;
  private String mContent;
  private String mPositiveButtonText;
  private OnPositiveButtonClickListener mPositiveButtonClickListener;
  private String mNegativeButtonText;
  private OnNegativeButtonClickListener mNegativeButtonClickListener;
  private boolean mAutoCancel;
  private boolean mIsOpenAnim;
  private boolean mInputEnable;
  private String mInputText;
  private int mInputType;
  private String mHint;
  private int mMaxLength;
  private boolean mSingleLine;
  private int mMinInputEditTextHeight;
  private int mMaxInputEditTextHeight;
  private boolean mIsNeedShowPositiveButton;
  private boolean mIsNeedShowNegativeButton;
  private static final String DEFAULT_POSITIVE_TEXT = "确定";
  private static final String DEFAULT_NEGATIVE_TEXT = "取消";
  private AlertDialog mAlertDialog;
  private static final float DEFAULT_SCALING = 0.85f; //dialog宽度默认缩放比

  /**
   * Every option is copied once here, so changing the Builder afterwards does not affect this
   * instance.
   */
  private ZHDialogUtils(Builder builder) {
    mContext = builder.context;
    mDialogType = builder.dialogType;
    mCancelable = builder.cancelable;
    mTitle = builder.title;
    mContent = builder.content;
    mPositiveButtonText = builder.positiveButtonText;
    mPositiveButtonClickListener = builder.positiveButtonClickListener;
    mNegativeButtonText = builder.negativeButtonText;
    mNegativeButtonClickListener = builder.negativeButtonClickListener;
    mAutoCancel = builder.autoCancel;
    mIsOpenAnim = builder.isOpenAnim;
    mInputEnable = builder.inputEnable;
    mInputText = builder.inputText;
    mInputType = builder.inputType;
    mHint = builder.hint;
    mMaxLength = builder.maxLength;
    mSingleLine = builder.singleLine;
    mMinInputEditTextHeight = builder.minInputEditTextHeight;
    mMaxInputEditTextHeight = builder.maxInputEditTextHeight;
    mIsNeedShowPositiveButton = builder.isNeedShowPositiveButton;
    mIsNeedShowNegativeButton = builder.isNeedShowNegativeButton;
  }

  /**
   * Each call builds a new AlertDialog and replaces mAlertDialog, so dismiss() only reaches the
   * most recent one. Window width and animation are set after show() so they are applied to the
   * window that is showing.
   */
  public ZHDialogUtils show() {
    mAlertDialog = create();
    mAlertDialog.show();
    changeDialogParameter(mAlertDialog);
    return this;
  }

  /**
   * The layout is inflated with no parent, so layout params on the root of dialog_zh are ignored.
   * That is why the lint warning is suppressed.
   */
  @SuppressLint("InflateParams") private AlertDialog create() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zh, null);
    ImageView ivImg = view.findViewById(R.id.iv_img);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvContent = view.findViewById(R.id.tv_content);
    Button btnCancel = view.findViewById(R.id.btn_cancel);
    Button btnConfirm = view.findViewById(R.id.btn_confirm);
    EditText etInput = view.findViewById(R.id.et_input);
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setCancelable(mCancelable);
    builder.setView(view);
    btnCancel.setText(mNegativeButtonText);
    btnConfirm.setText(mPositiveButtonText);
    if (mIsNeedShowPositiveButton) {
      btnConfirm.setVisibility(View.VISIBLE);
    } else {
      btnConfirm.setVisibility(View.GONE);
    }
    if (mIsNeedShowNegativeButton) {
      btnCancel.setVisibility(View.VISIBLE);
    } else {
      btnCancel.setVisibility(View.GONE);
    }
    // When only one button is visible it gets its own background selector instead of the paired
    // style.
    if (mIsNeedShowPositiveButton && !mIsNeedShowNegativeButton) {
      btnConfirm.setBackgroundResource(R.drawable.zh_only_confirm_btn_selector);
    }
    if (mIsNeedShowNegativeButton && !mIsNeedShowPositiveButton) {
      btnCancel.setBackgroundResource(R.drawable.zh_only_cancel_btn_selector);
    }
    // With no listener a click always dismisses, whatever autoCancel says. With a listener, the
    // dialog is dismissed only when autoCancel is true, and that happens before the callback runs.
    btnCancel.setOnClickListener(v -> {
      if (mNegativeButtonClickListener == null) {
        dismiss();
      } else {
        if (mAutoCancel) {
          dismiss();
        }
        mNegativeButtonClickListener.onClick(mAlertDialog);
      }
    });
    btnConfirm.setOnClickListener(v -> {
      if (mPositiveButtonClickListener == null) {
        dismiss();
      } else {
        if (mAutoCancel) {
          dismiss();
        }
        // The input field's text is passed for every dialog type. For types other than INPUT_TYPE
        // the field is never configured, so this is just whatever the layout's field holds.
        mPositiveButtonClickListener.onClick(mAlertDialog,
            etInput.getText().toString());
      }
    });
    if (isEmpty(mTitle)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(mTitle);
    }
    if (isEmpty(mContent)) {
      tvContent.setVisibility(View.GONE);
    } else {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(mContent);
    }
    // A type outside the five constants matches no case, so the icon keeps whatever the layout
    // defines.
    switch (mDialogType) {
      case MESSAGE_TYPE:
        ivImg.setVisibility(View.GONE);
        break;

      case ERROR_TYPE:
        ivImg.setImageResource(R.drawable.zh_dialog_error);
        break;

      case SUCCESS_TYPE:
        ivImg.setImageResource(R.drawable.zh_dialog_success);
        break;

      case WARNING_TYPE:
        ivImg.setImageResource(R.drawable.zh_dialog_warning);
        break;

      case INPUT_TYPE:
        ivImg.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(mHint);
        etInput.setEnabled(mInputEnable);
        // A value of 0 means "not set" for both heights and for maxLength. Those settings are
        // skipped and the layout or platform defaults apply.
        if (mMaxInputEditTextHeight != 0) {
          etInput.setMaxHeight(mMaxInputEditTextHeight);
        }
        if (mMinInputEditTextHeight != 0) {
          etInput.setMinHeight(mMinInputEditTextHeight);
        }
        if (mSingleLine) {
          etInput.setMaxLines(1);
          etInput.setSingleLine(true);
        }
        if (mMaxLength != 0) {
          etInput.setFilters(
              new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
        }
        etInput.setInputType(mInputType);
        if (!isEmpty(mInputText)) {
          etInput.setText(mInputText);
          // The LengthFilter has already cut the text to mMaxLength, so the cursor is capped there
          // to stay inside the text. For example, maxLength 5 with "abcdefgh" shows "abcde" with
          // the cursor at 5.
          if (mInputText.length() > mMaxLength && mMaxLength != 0) {
            etInput.setSelection(mMaxLength);
          } else {
            etInput.setSelection(mInputText.length());
          }
        }
        break;
    }
    return builder.create();
  }

  @SuppressLint("ResourceType") private void changeDialogParameter(AlertDialog alertDialog) {
    Window window = alertDialog.getWindow();
    if (window != null) {
      // The window's default background is made transparent so only the inflated layout's own
      // background is visible.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (mIsOpenAnim) {
        window.setWindowAnimations(R.style.zhDialogAnim);
      }
    }
    // mContext must be an Activity here. Any other Context throws ClassCastException on this cast.
    Point size = new Point();
    ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(size);
    WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
    // The dialog is 85% of the display width, for example 1080 px gives 918 px.
    params.width = (int) (DEFAULT_SCALING * size.x);
    alertDialog.getWindow().setAttributes(params);
  }

  /**
   * dismiss dialog
   */
  public void dismiss() {
    // Does nothing if show() was never called or the dialog is already gone, so it can be called
    // repeatedly.
    if (mAlertDialog != null && mAlertDialog.isShowing()) {
      mAlertDialog.dismiss();
    }
  }

  private boolean isEmpty(String text) {
    return TextUtils.isEmpty(text);
  }

  /**
   * Both buttons stay hidden until one of the setPositiveButton or setNegativeButton overloads is
   * called. The text-only overloads leave the listener null, so a click just dismisses.
   */
  public static final class Builder {
    private Context context;

    // dialog type
    private int dialogType;

    // is dismiss dialog when touch other space
    private boolean cancelable = true;

    // dialog title
    private String title = "";

    // dialog content
    private String content = "";

    // dialog positive button text
    private String positiveButtonText = DEFAULT_POSITIVE_TEXT;

    // dialog positive button click listener
    private OnPositiveButtonClickListener positiveButtonClickListener = null;

    // dialog negative button text
    private String negativeButtonText = DEFAULT_NEGATIVE_TEXT;

    // dialog negative button click listener
    private OnNegativeButtonClickListener negativeButtonClickListener = null;

    // is dismiss dialog when touch button
    private boolean autoCancel;

    // is open dialog animation
    private boolean isOpenAnim = true;

    // is input enable
    private boolean inputEnable = true;

    // input text
    private String inputText = "";

    // input type
    private int inputType = InputType.TYPE_CLASS_TEXT;

    // input hint
    private String hint = "";

    // max input length
    private int maxLength;

    // is single line
    private boolean singleLine;

    // min input edit text height
    private int minInputEditTextHeight;

    // max input edit text height
    private int maxInputEditTextHeight;

    // is need show positive button
    private boolean isNeedShowPositiveButton;

    // is need show negative button
    private boolean isNeedShowNegativeButton;

    /**
     * zhdialog builder
     * constructor
     *
     * @param context Context
     * @param dialogType type of zhdialog
     */
    public Builder(Context context, @DialogType int dialogType) {
      this.context = context;
      this.dialogType = dialogType;
    }

    /**
     * set cancelable
     *
     * @param cancelable is dismiss dialog when touch other space
     * @return this builder
     */
    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * set title
     *
     * @param title dialog title
     * @return this builder
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * set content
     *
     * @param content dialog content
     * @return this builder
     */
    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    /**
     * set positive button text and button onclick listener
     *
     * @param positiveButtonText text
     * @param positiveButtonClickListener listener
     * @return this builder
     */
    public Builder setPositiveButton(String positiveButtonText,
        OnPositiveButtonClickListener positiveButtonClickListener) {
      this.positiveButtonText = positiveButtonText;
      this.positiveButtonClickListener = positiveButtonClickListener;
      // Any positive overload makes the button visible. Passing a null listener still shows it,
      // and a click then only dismisses.
      isNeedShowPositiveButton = true;
      return this;
    }

    /**
     * set positive button onclick listener
     *
     * @param positiveButtonClickListener listener
     * @return this builder
     */
    public Builder setPositiveButton(
        @Nullable OnPositiveButtonClickListener positiveButtonClickListener) {
      // The button text stays at the default unless another overload sets it.
      this.positiveButtonClickListener = positiveButtonClickListener;
      isNeedShowPositiveButton = true;
      return this;
    }

    /**
     * set positive button text
     *
     * @param positiveButtonText text
     * @return this builder
     */
    public Builder setPositiveButton(String positiveButtonText) {
      this.positiveButtonText = positiveButtonText;
      isNeedShowPositiveButton = true;
      return this;
    }

    /**
     * set negative button text and button onclick listener
     *
     * @param negativeButtonText text
     * @param negativeButtonClickListener listener
     * @return this builder
     */
    public Builder setNegativeButton(String negativeButtonText,
        OnNegativeButtonClickListener negativeButtonClickListener) {
      this.negativeButtonText = negativeButtonText;
      this.negativeButtonClickListener = negativeButtonClickListener;
      isNeedShowNegativeButton = true;
      return this;
    }

    /**
     * set negative button onclick listener
     *
     * @param negativeButtonClickListener listener
     * @return this builder
     */
    public Builder setNegativeButton(
        OnNegativeButtonClickListener negativeButtonClickListener) {
      this.negativeButtonClickListener = negativeButtonClickListener;
      isNeedShowNegativeButton = true;
      return this;
    }

    /**
     * set negative button text
     *
     * @param negativeButtonText text
     * @return this builder
     */
    public Builder setNegativeButton(String negativeButtonText) {
      this.negativeButtonText = negativeButtonText;
      isNeedShowNegativeButton = true;
      return this;
    }

    /**
     * set auto cancel
     *
     * @param autoCancel is dismiss dialog when touch button
     * @return this builder
     */
    public Builder setAutoCancel(boolean autoCancel) {
      // The default is false. A button with a listener then leaves the dialog open until the
      // listener closes it.
      this.autoCancel = autoCancel;
      return this;
    }

    /**
     * is open require dialog animation
     *
     * @param openAnim true or false
     * @return this builder
     */
    public Builder isOpenAnim(boolean openAnim) {
      this.isOpenAnim = openAnim;
      return this;
    }

    /**
     * set input edit text enable
     *
     * @param flag true or false
     * @return this builder
     */
    public Builder setInputEnable(boolean flag) {
      this.inputEnable = flag;
      return this;
    }

    /**
     * set input text
     *
     * @param text string
     * @return this builder
     */
    public Builder setInputText(@NonNull String text) {
      this.inputText = text;
      return this;
    }

    /**
     * set input text type
     *
     * @param type type
     * @return this builder
     */
    public Builder setInputType(int type) {
      this.inputType = type;
      return this;
    }

    /**
     * set input hint
     *
     * @param hint hint
     * @return this builder
     */
    public Builder setHint(@NonNull String hint) {
      this.hint = hint;
      return this;
    }

    /**
     * set is single line
     *
     * @param flag true or false
     * @return this builder
     */
    public Builder setSingleLine(boolean flag) {
      this.singleLine = flag;
      return this;
    }

    /**
     * set max input text length
     *
     * @param maxLength number
     * @return this builder
     */
    public Builder setMaxLength(int maxLength) {
      this.maxLength = maxLength;
      return this;
    }

    /**
     * set input min height
     *
     * @param minInputEditTextHeight number
     * @return this builder
     */
    public Builder setMinInputEditTextHeight(int minInputEditTextHeight) {
      this.minInputEditTextHeight = minInputEditTextHeight;
      return this;
    }

    /**
     * set input max height
     *
     * @param maxInputEditTextHeight number
     * @return this builder
     */
    public Builder setMaxInputEditTextHeight(int maxInputEditTextHeight) {
      this.maxInputEditTextHeight = maxInputEditTextHeight;
      return this;
    }

    /**
     * build zhdialog
     *
     * @return zhdialog
     */
    public ZHDialogUtils build() {
      // Building does not display anything, so call show() on the result.
      return new ZHDialogUtils(this);
    }
  }

  /**
   * positive button click listener
   */
  @FunctionalInterface
  public interface OnPositiveButtonClickListener {
    /**
     * userInput is the input field's text at click time. When autoCancel is true it is read after
     * the dialog has already been dismissed.
     */
    void onClick(AlertDialog dialog, String userInput);
  }

  /**
   * negative button click listener
   */
  @FunctionalInterface
  public interface OnNegativeButtonClickListener {
    void onClick(AlertDialog dialog);
  }
}
