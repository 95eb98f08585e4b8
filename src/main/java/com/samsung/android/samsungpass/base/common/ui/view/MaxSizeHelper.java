/*
 * Rescales a TextView's pixel text size so the effective font scale stays at or below a maximum
 * when one is set. It tracks in mCurrentScale which scale is already in the size, divides that out
 * and multiplies by the new effective scale; owners call convertTextScale after inflation and on
 * configuration changes.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import com.samsung.android.samsungpass.base.common.logging.Log;

public class MaxSizeHelper {
    private static final String TAG = "MaxSizeHelper";
    /**
     * Starts at the system scale, on the premise that the view's initial size already contains it.
     */
    private float mCurrentScale;
    private float mMaxScale;
    private TextView mTextView;

    public MaxSizeHelper(float maxFontScale, TextView textView) {
        mMaxScale = maxFontScale;
        mTextView = textView;
        Configuration configuration = mTextView.getResources().getConfiguration();
        mCurrentScale = configuration.fontScale;
    }

    public void convertTextScale(float newScale) {
        // A maximum of zero or less skips both branches, leaving the size and mCurrentScale
        // untouched.
        if (mMaxScale > 0) {
            if (mMaxScale < newScale) {
                float previousFontSize = mTextView.getTextSize();
                // Example: 26px at scale 1.3 with maximum 1.1 gives 26 / 1.3 * 1.1 = 22px, and 1.1
                // is recorded.
                float convertFontSize = (previousFontSize / mCurrentScale) * mMaxScale;
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertFontSize);
                mCurrentScale = mMaxScale;
                Log.v(TAG, "CMN", "convertTextScale " + newScale + " / " + mMaxScale + " / " + previousFontSize + " / " + convertFontSize);
            } else {
                float previousFontSize = mTextView.getTextSize();
                // Continuing: a later scale of 1.0 gives 22 / 1.1 * 1.0 = 20px.
                float convertFontSize = (previousFontSize / mCurrentScale) * newScale;
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertFontSize);
                mCurrentScale = newScale;
            }
        }
    }

    /**
     * Reapplies the system scale against the new maximum.
     */
    public void setMaxScale(float maxScale) {
        float systemScale = mTextView.getResources().getConfiguration().fontScale;
        mMaxScale = maxScale;
        if (mMaxScale > 0) {
            convertTextScale(systemScale);
        } else {
            // A non-positive maximum restores the full system scale: 22px at 1.1 with system scale
            // 1.3 becomes 22 / 1.1 * 1.3 = 26px.
            float previousFontSize = mTextView.getTextSize();
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (previousFontSize / mCurrentScale) * systemScale);
            mCurrentScale = systemScale;
        }
    }
}
