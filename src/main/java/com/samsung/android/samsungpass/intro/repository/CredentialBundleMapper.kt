package com.samsung.android.samsungpass.intro.repository

import android.os.Bundle
import reactive.flow.n_2
import reactive.flow.q_2

class CredentialBundleMapper(
    private val needUpdateHash: Boolean,
    private val repository: WelcomeRepositoryImpl,
) : (Bundle) -> q_2<Bundle> {
    override fun invoke(bundle: Bundle): q_2<Bundle> {
        // Without needUpdateHash, updateKeyHash is never called and the bundle goes on untouched.
        return if (needUpdateHash) {
            repository.updateKeyHash(bundle).i0 { bundle }
        } else {
            n_2.g0(bundle)
        }
    }
}
