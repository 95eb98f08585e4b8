/*
 * Progress dialog that positions its window using either the gravity passed to the constructor or,
 * when that is 0, the dialogWindowGravity attribute of its theme. It ignores dismiss calls while
 * not attached to a window.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;

import com.samsung.android.samsungpass.R;

public class SPassProgressDialog extends ProgressDialog {
    private volatile boolean mAttached;
    /**
     * 17 is Gravity.CENTER, but every constructor overwrites this value.
     */
    private int mDialogGravity = 17;

    public SPassProgressDialog(Context context) {
        this(context, R.style.ProgressDialogTheme);
    }

    public SPassProgressDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    public SPassProgressDialog(Context context, int theme, int gravity) {
        super(context, theme);
        int resolvedGravity = gravity;
        if (resolvedGravity == 0) {
            resolvedGravity = getFromStyle(getContext());
        }
        this.mDialogGravity = resolvedGravity;
        // When the resolved gravity is 0, the window keeps its own gravity.
        if (resolvedGravity != 0) {
            init();
        }
    }

    private int getFromStyle(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogWindowGravity, outValue, true);
        return outValue.data;
    }

    private void init() {
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            getWindow().getAttributes().gravity = this.mDialogGravity;
        }
    }

    public void dismiss() {
        // Set and cleared by the attach callbacks; volatile, so a call from another thread sees
        // the latest value.
        if (this.mAttached) {
            super.dismiss();
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mAttached = true;
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mAttached = false;
    }

    /**
     * Only updates the field; init does not run again, so the gravity applied in the constructor
     * stays on the window.
     */
    public void setGravity(int gravity) {
        this.mDialogGravity = gravity;
    }
}
