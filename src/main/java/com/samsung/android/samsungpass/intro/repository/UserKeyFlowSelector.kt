/*
 * Chooses the KeyFlow from the fetched user keys, saving each scanned key to the repository as a
 * provision key. A key with no hash returns at once. A key whose encryptedKeys contains 3 only
 * sets a flag that is read after the loop. With no keys, or no key that needs action, the
 * repository's generate flow decides.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow
import com.samsung.android.samsungpass.remote.server.api.model.UserKey

class UserKeyFlowSelector(
    private val repository: WelcomeRepositoryImpl,
    private val isSupportPasskey: Boolean,
    private val isExistCredential: Boolean,
) :
    (List<UserKey>) -> KeyFlow {
    override fun invoke(
        userKeys: List<UserKey>,
    ): KeyFlow {
        if (userKeys.isEmpty()) {
            return repository.getGenerateFlow(true, isSupportPasskey)
        }
        var requireEscrowKekRecover = false
        var requirePassKekUpdate = false
        for (key in userKeys) {
            repository.saveProvisionKey(key)
            // The containment check runs before the hash check, so such a key is flagged even when
            // its hash is empty, and isExistCredential picks which flag is set.
            if (isExistCredential && key.encryptedKeys.keys.contains(3)) {
                requireEscrowKekRecover = true
            } else if (!isExistCredential && key.encryptedKeys.keys.contains(3)) {
                requirePassKekUpdate = true
            } else if (key.hash.isNullOrEmpty() && repository.enablePskFlow && isSupportPasskey) {
                // Returning here leaves any later keys unsaved.
                return KeyFlow.UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK
            } else if (key.hash.isNullOrEmpty()) {
                return KeyFlow.UPDATE_KEK_HASH
            }
        }
        if (requireEscrowKekRecover) {
            return KeyFlow.RECOVER_ESCROW_KEK
        }
        if (requirePassKekUpdate) {
            return KeyFlow.RECOVER_SA_DELETE_PSK
        }
        return repository.getGenerateFlow(false, isSupportPasskey)
    }
}
