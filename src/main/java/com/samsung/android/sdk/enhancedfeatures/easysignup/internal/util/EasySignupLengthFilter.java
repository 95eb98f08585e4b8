/*
 * Input length filter that shows a short toast whenever an edit is cut to the maximum length. The
 * two constructors differ only in which string resource the toast shows, and both register their
 * own listener on the parent filter.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

import android.content.Context;
import android.widget.Toast;

import com.samsung.android.sdk.enhancedfeatures.R;

public class EasySignupLengthFilter extends ObservableLengthFilter {

    private Toast toast;
    private OnMaxLengthReachListener mListener;

    public EasySignupLengthFilter(Context context, int maxlength) {
        super(maxlength);
        // One toast is built here and reused for every over-length edit.
        toast = Toast.makeText(context, R.string.toast_text_max_Length, Toast.LENGTH_SHORT);
        mListener = new ObservableLengthFilter.OnMaxLengthReachListener() {
            @Override
            public void onMaxLengthReachListener(int maxLength) {
                // The toast is shown only when it is not already visible, so fast repeated
                // over-length typing does not queue more toasts; a null view counts as not shown.
                if (toast != null && (toast.getView() == null || !toast.getView().isShown())) {
                    toast.show();
                }
            }
        };
        setOnMaxLengthReachListener(mListener);
    }

    /**
     * strText is a string resource id used as the toast text in place of the default message.
     */
    public EasySignupLengthFilter(Context context, int strText, int maxlength) {
        super(maxlength);
        toast = Toast.makeText(context, strText, Toast.LENGTH_SHORT);
        mListener = new ObservableLengthFilter.OnMaxLengthReachListener() {
            @Override
            public void onMaxLengthReachListener(int maxLength) {
                if (toast != null && (toast.getView() == null || !toast.getView().isShown())) {
                    toast.show();
                }
            }
        };
        setOnMaxLengthReachListener(mListener);
    }

}
