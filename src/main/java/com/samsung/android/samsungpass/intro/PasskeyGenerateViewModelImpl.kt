/*
 * Turns the user key status reported by WelcomeRepository into one repository operation and
 * flattens the result into a stream of PasskeyRegisterResult. Any unlisted status fails the stream
 * with a PasskeyError whose source is SAMSUNG_PASS_APP. Construction sets enablePskFlow on the
 * repository, and clearing the view model is forwarded to the repository.
 */
package com.samsung.android.samsungpass.intro

import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.intro.repository.WelcomeRepository
import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

@HiltViewModel
class PasskeyGenerateViewModelImpl @Inject constructor(private val welcomeRepository: WelcomeRepository):
    ViewModel(),  PasskeyGenerateViewModel {

    override fun generateKey(): Observable<PasskeyRegisterResult> {
        // flatMap runs one flow for each status the repository emits.
        return welcomeRepository.checkUserKeyStatus().flatMap {
            AppLog.i(TAG, "generateKey $it")
            when(it) {
                KeyConstant.KeyFlow.UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK -> {
                    // This is the only branch that passes true to generateCredential; the other
                    // branches use its default argument.
                    welcomeRepository.generateCredential(true)
                }
                KeyConstant.KeyFlow.RECOVER_ESCROW_KEK -> {
                    welcomeRepository.recoverKey()
                }
                KeyConstant.KeyFlow.RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK -> {
                    welcomeRepository.generateCredential()
                }
                KeyConstant.KeyFlow.RECOVER_SA_DELETE_PSK -> {
                    // The delete passes false, unlike delete(); each emission of the delete result
                    // is then replaced by a fresh generateCredential stream, whatever that result
                    // was.
                    welcomeRepository.deletePasskey(false).flatMap {
                        welcomeRepository.generateCredential()
                    }
                }
                else -> Observable.error(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10008))
            }
        }
    }

    override fun delete(): Observable<Boolean> {
        // Passes true, unlike the false that generateKey uses on its RECOVER_SA_DELETE_PSK path.
        return welcomeRepository.deletePasskey(true)
    }

    init {
        // Runs in the constructor, so the flag is set before generateKey or delete can be called.
        welcomeRepository.enablePskFlow = true
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the repository release its own work when this view model is cleared.
        welcomeRepository.onCleared()
    }
    companion object {
        private const val TAG = "PasskeyGenerateViewModel"
    }
}
