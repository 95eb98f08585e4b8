/*
 * Declares what a detail-and-edit screen uses for one stored sign-in entry: a stream that reports
 * when the entry was reloaded, an editable copy kept beside the loaded entry, checks to run before
 * saving, delete, save and favorite actions, and analytics hooks for screen views and button
 * presses.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import com.samsung.android.samsungpass.otp.OtpToken
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import io.reactivex.rxjava3.core.Observable

interface SignInInfoDetailViewModel {

    val subscribeDetailItemChanged: Observable<Boolean>

    var otpToken: OtpToken?

    var isPassVis: Boolean

    /**
     * Working copy changed on the edit screen; the save checks compare it with getDetailItem(),
     * and saveEditedItem writes it.
     */
    var editedDetailItem: SignInInfoDetailModel?

    fun isTextValid(): Boolean

    fun checkSaveAvailable(): Boolean

    fun isValidWebUrl(item: SignInInfoDetailModel?): Boolean

    fun isDataExist(editedUserName: String): Boolean

    fun isManualItem(): Boolean

    fun getDetailItem(): SignInInfoDetailModel

    fun setDetailItem(value: SignInInfoDetailModel)

    fun deleteItem()

    fun saveEditedItem()

    fun toggleFavorites()

    // analytics

    fun analyticsOnResumeDetailScreen()

    fun analyticsOnResumeEditScreen()

    fun analyticsTogglePassButtonOnDetailScreen(show: Boolean)

    fun analyticsTogglePassButtonOnEditScreen(show: Boolean)

    fun analyticsEditButton()

    fun analyticsDeleteButton()

    fun analyticsDeleteDialogPositiveButton()

    fun analyticsDeleteDialogNegativeButton()

    fun analyticsCancelButton()

    fun analyticsDoneButton()

    fun analyticsHomeButton()

    fun analyticsFavoritesButton()

    fun analyticsUserNameFocus()

    fun analyticsPasswordFocus()

    fun analyticsCreatePassButton()

    fun analyticsMemoFocus(length: Int)
}
