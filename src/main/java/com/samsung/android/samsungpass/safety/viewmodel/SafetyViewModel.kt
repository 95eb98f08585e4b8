package com.samsung.android.samsungpass.safety.viewmodel

import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import kotlinx.coroutines.flow.Flow
import com.samsung.android.samsungpass.safety.model.SafetyUiState

/**
 * Shared by the safety screen and its steps; dialog messages go out through dialogUiStatus.
 */
interface SafetyViewModel {
    /**
     * step에 따라서 ui 분리
     */
    val viewStepUiStatus: Flow<Int>

    /**
     * 안전성 검사 수행
     */
    fun checkSafety()

    /**
     * 안전성 검사 결과
     */
    val safetyResultUiStatus: Flow<SafetyUiState>

    /**
     * 수정 버튼 tap
     */
    fun editPassword(safetyScoreModel: SafetyScoreModel)

    /**
     * 화면 이동
     */
    fun moveViewStep(step: Int)


    /**
     * Called on back navigation. The implementation only records analytics and leaves navigation
     * to the caller.
     */
    fun onBackPressed()

    /**
     * 다이얼로그 표시 요청.
     */
    val dialogUiStatus: Flow<String>

    fun showDialog(message: String)
}
