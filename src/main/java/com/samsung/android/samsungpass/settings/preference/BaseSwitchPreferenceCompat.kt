/*
 * A switch preference screen that keeps the root view of the list row it was last bound to,
 * exposed through the read-only view property. The property stays null until the list first binds
 * this preference, then follows each later bind.
 */
package com.samsung.android.samsungpass.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeslSwitchPreferenceScreen

class BaseSwitchPreferenceCompat : SeslSwitchPreferenceScreen {

    val view: View?
        get() = mView
    private var mView: View? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Overwritten on every bind because the list can rebind the preference to a different row,
        // so the stored view is always the most recent row.
        mView = holder.itemView
    }
}
