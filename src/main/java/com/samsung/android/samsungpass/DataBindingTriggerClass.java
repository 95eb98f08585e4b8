/*
 * Class with no members whose only content is the androidx data binding @BindingBuildInfo
 * annotation.
 */
package com.samsung.android.samsungpass;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
