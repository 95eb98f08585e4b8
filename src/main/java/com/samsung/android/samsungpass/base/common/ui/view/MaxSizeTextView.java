/*
 * A text view with capped font scaling driven by maxScale through MaxSizeHelper; unlike its
 * sibling views it lets code change the ceiling later via setMaxScale, and it reports itself to
 * accessibility services as a button while clickable.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.samsungpass.common.R;

import androidx.annotation.Nullable;

public class MaxSizeTextView extends AppCompatTextView {
    private MaxSizeHelper mRewardsMaxSizeTextViewHelper;

    public MaxSizeTextView(Context context, @Nullable AttributeSet attrs) {
        // defStyleAttr 0 means no default style attribute is looked up.
        this(context,attrs,0);
    }

    public MaxSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeTextView);
        // -1 when unset, which the helper treats as no maximum.
        final float maxFontScale = array.getFloat(R.styleable.MaxSizeTextView_maxScale, -1.0f);
        mRewardsMaxSizeTextViewHelper = new MaxSizeHelper(maxFontScale, this);
        array.recycle();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Clickable text is given the Button class name so accessibility services announce it as a
        // button; otherwise the base name is kept.
        if (isClickable()) {
            return Button.class.getName();
        }
        return super.getAccessibilityClassName();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRewardsMaxSizeTextViewHelper.convertTextScale(newConfig.fontScale);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Configuration config = getResources().getConfiguration();
        mRewardsMaxSizeTextViewHelper.convertTextScale(config.fontScale);
    }

    public void setMaxScale(float maxScale) {
        // A positive value reapplies the cap right away; zero or less restores the full system
        // scale.
        mRewardsMaxSizeTextViewHelper.setMaxScale(maxScale);
    }
}
