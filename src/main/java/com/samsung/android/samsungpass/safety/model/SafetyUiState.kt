package com.samsung.android.samsungpass.safety.model

import markers.Keep2

/**
 * Both lists default to empty, while checkedCount must always be given.
 */
@Keep2
data class SafetyUiState(
    val weakScoreList: ArrayList<SafetyScoreModel> = ArrayList(),
    val reduplicationList: ArrayList<SafetyScoreModel> = ArrayList(),
    val checkedCount: Int
)
