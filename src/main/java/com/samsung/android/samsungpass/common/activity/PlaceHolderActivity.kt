/*
 * Shows the empty list-item layout as its whole screen, on top of the setup SPassBaseActivity
 * does.
 */
package com.samsung.android.samsungpass.common.activity

import android.os.Bundle

import com.samsung.android.samsungpass.R

class PlaceHolderActivity: SPassBaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adapter_item_empty_view)
    }
}
