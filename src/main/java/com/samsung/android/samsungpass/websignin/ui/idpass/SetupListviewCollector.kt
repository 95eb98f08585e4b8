/*
 * Submits the items of each UI state to the app list adapter, which diffs them against the current
 * list.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import kotlinx.coroutines.flow.FlowCollector

class SetupListviewCollector(private val listAdapter : AppInfoListAdapter) : FlowCollector<AppOrWebsiteAddressUiState> {
    override suspend fun emit(state: AppOrWebsiteAddressUiState) {
        listAdapter.submitList(state.items)
    }
}
