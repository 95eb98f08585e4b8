package com.samsung.android.samsungpass;

import androidx.databinding.e_2;

/**
 * Empty on purpose; the class exists only to carry this annotation.
 */
@e_2
public class DataBindingTriggerClass {
}
