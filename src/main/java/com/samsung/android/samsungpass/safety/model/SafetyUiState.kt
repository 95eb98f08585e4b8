/*
 * Groups weak-score and reduplication lists of SafetyScoreModel entries with a checked count for
 * the UI.
 */
package com.samsung.android.samsungpass.safety.model

import androidx.annotation.Keep

@Keep
data class SafetyUiState(
    val weakScoreList: ArrayList<SafetyScoreModel> = ArrayList(),
    val reduplicationList: ArrayList<SafetyScoreModel> = ArrayList(),
    val checkedCount: Int
)
