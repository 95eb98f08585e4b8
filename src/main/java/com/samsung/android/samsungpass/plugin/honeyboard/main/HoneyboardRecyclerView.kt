/*
 * RecyclerView that always gets a vertical LinearLayoutManager and calls
 * seslSetLastRoundedCorner(false). Each of the three constructors repeats both steps, so a list
 * built in code or inflated from XML is set up the same way.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HoneyboardRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context)
        seslSetLastRoundedCorner(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        seslSetLastRoundedCorner(false)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        layoutManager = LinearLayoutManager(context)
        seslSetLastRoundedCorner(false)
    }
}
