/*
 * A radio button with the shared capped font scaling, reading its ceiling from maxRadioScale and
 * letting MaxSizeHelper resize it after inflation and whenever the configuration changes.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.samsung.android.samsungpass.common.R;

public class MaxSizeRadioButton extends RadioButton {
    private MaxSizeHelper mRewardsMaxSizeRadioButtonHelper;

    public MaxSizeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeRadioButton);
        // The -1 fallback leaves the cap off, as the helper skips any non-positive maximum.
        final float maxFontScale = array.getFloat(R.styleable.MaxSizeRadioButton_maxRadioScale, -1.0f);
        mRewardsMaxSizeRadioButtonHelper = new MaxSizeHelper(maxFontScale, this);
        array.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRewardsMaxSizeRadioButtonHelper.convertTextScale(newConfig.fontScale);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The scale comes from resources here because no configuration object is passed in.
        Configuration config = getResources().getConfiguration();
        mRewardsMaxSizeRadioButtonHelper.convertTextScale(config.fontScale);
    }
}
