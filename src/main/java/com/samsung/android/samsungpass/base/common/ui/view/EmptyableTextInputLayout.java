package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A text input layout whose error can be emptied: a null or empty error removes the error line
 * instead of keeping an empty one.
 */
public class EmptyableTextInputLayout extends TextInputLayout {

    public EmptyableTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            super.setError(null);
            setErrorEnabled(false);
        } else {
            super.setError(error);
        }
    }
}
