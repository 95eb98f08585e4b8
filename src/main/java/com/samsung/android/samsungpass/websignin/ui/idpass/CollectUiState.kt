/*
 * Collects the view model's uiState, passing each state to the adapter via SetupListviewCollector.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

suspend fun collectUiState(
    viewmodel: AppOrWebsiteAddressInputViewModel, listAdapter: AppInfoListAdapter
) {
    viewmodel.uiState.collect(SetupListviewCollector(listAdapter))
}
