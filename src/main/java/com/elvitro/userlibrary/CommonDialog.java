/*
 * Builds a modal dialog with a title, body text and confirm and cancel buttons. The fluent setters
 * return the dialog, so callers can chain them before showDialog. Both constructors run
 * initDialog, which inflates the layout, blocks back-key and outside-touch cancelling, and wires
 * each button to dismiss the dialog before it calls the shared listener. The background dim is set
 * to 0.6 on creation and again on each showDialog, and it is reset to 0 whenever the dialog is
 * dismissed.
 */
package com.elvitro.userlibrary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    TextView mTvTitle;
    TextView tvContent;
    private TextView btnOk, btnCancel;
    private CommonDialog.OnClickListener onDialogClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    public CommonDialog(Context context, String title, OnClickListener onClickListener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, onClickListener);
    }


    /**
     * setContentView must run before the findViewById lookups, or they find no views. A null or
     * empty title keeps the layout's default title text.
     */
    private void initDialog(String title, OnClickListener onClickListener) {
        onDialogClickListener = onClickListener;
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        tvContent = findViewById(R.id.tv_content);
        setBackgroundDimAmount(0.6f);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The listener is read from the field when the button is clicked, so a listener set later
        // through setOnDialogClickListener still takes effect. The dialog is already dismissed
        // when the callback runs.
        btnOk.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) onDialogClickListener.onClick();
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) onDialogClickListener.onCancel();
        });
        // Clears the dim when the dialog is dismissed. showDialog sets it back to 0.6 before show,
        // so a reused dialog dims again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
    }

    /**
     * Unlike setDialogConfirmText, this applies any value without an emptiness check.
     */
    public void setConfirmText(String msg) {
        btnOk.setText(msg);
    }

    /**
     * This setter and the text setters below ignore null or empty input and keep the current text.
     */
    public CommonDialog setDialogTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        return this;
    }

    public CommonDialog setDialogContentText(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            tvContent.setText(contentText);
        }
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public CommonDialog setDialogConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            btnOk.setText(confirmText);
        }
        return this;
    }

    public CommonDialog setDialogCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        return this;
    }

    /**
     * GONE removes the button from the layout, so it takes no space, and passing false brings it
     * back.
     */
    public CommonDialog hideConfirmButton(boolean isHide) {
        if (isHide) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog hideCancelButton(boolean isHide) {
        if (isHide) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Turns back-key cancelling and outside-touch cancelling on or off together. initDialog starts
     * both as false.
     */
    public CommonDialog setDialogCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * The isShowing check keeps a second call from showing the dialog again while it is already
     * shown.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Writes the dim level into the window attributes. Any exception, for example from a null
     * window, is caught and the dim stays as it was.
     */
    @SuppressLint("WrongConstant")
    private void setBackgroundDimAmount(float dimAmount) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * When the dialog gains focus but its decor view still has a zero width or height, this asks
     * for another layout pass.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }

    /**
     * onCancel has an empty default, so a listener only has to implement onClick.
     */
    public interface OnClickListener {
        void onClick();

        default void onCancel() {
        }
    }
}
