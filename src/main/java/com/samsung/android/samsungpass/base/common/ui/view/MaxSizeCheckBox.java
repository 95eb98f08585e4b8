/*
 * A check box whose text follows the system font scale up to an optional ceiling taken from the
 * maxCheckScale attribute. MaxSizeHelper does the resizing, first after inflation and again on
 * each configuration change, keeping its record of the applied scale in step with the system.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.samsung.android.samsungpass.common.R;

import androidx.annotation.Nullable;

public class MaxSizeCheckBox extends AppCompatCheckBox {
    private MaxSizeHelper mRewardsMaxSizeCheckBoxHelper;

    public MaxSizeCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeCheckBox);
        // -1 stands for an absent attribute; the helper ignores any maximum of zero or less, so
        // the text then keeps its normal scaling.
        final float maxFontScale = array.getFloat(R.styleable.MaxSizeCheckBox_maxCheckScale, -1.0f);
        mRewardsMaxSizeCheckBoxHelper = new MaxSizeHelper(maxFontScale, this);
        array.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRewardsMaxSizeCheckBoxHelper.convertTextScale(newConfig.fontScale);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Configuration config = getResources().getConfiguration();
        // Inflation is the first point at which the cap is applied.
        mRewardsMaxSizeCheckBoxHelper.convertTextScale(config.fontScale);
    }
}
