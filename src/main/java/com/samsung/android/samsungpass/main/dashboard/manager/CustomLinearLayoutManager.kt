/*
 * Vertical, non-reversed linear layout manager that turns off predictive item animations for its
 * RecyclerView.
 */
package com.samsung.android.samsungpass.main.dashboard.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

}
