/*
 * An edit field with the same capped font scaling, configured by maxEditScale and resized through
 * MaxSizeHelper after inflation and on each configuration change.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.samsung.android.samsungpass.common.R;

public class MaxSizeEditText extends AppCompatEditText {
    private MaxSizeHelper mRewardsMaxSizeEditTextHelper;

    public MaxSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeEditText);
        // Without the attribute the maximum is -1 and no resizing happens, since the helper acts
        // only on a positive maximum.
        final float maxFontScale = array.getFloat(R.styleable.MaxSizeEditText_maxEditScale, -1.0f);
        mRewardsMaxSizeEditTextHelper = new MaxSizeHelper(maxFontScale, this);
        array.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRewardsMaxSizeEditTextHelper.convertTextScale(newConfig.fontScale);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The helper starts out assuming the current system scale is already in the size, so when
        // the cap is not exceeded this call leaves the size unchanged.
        Configuration config = getResources().getConfiguration();
        mRewardsMaxSizeEditTextHelper.convertTextScale(config.fontScale);
    }
}
