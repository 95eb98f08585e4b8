/*
 * Passes a credential Bundle downstream, first running the repository's key hash update when built
 * with needUpdateHash.
 */
package com.samsung.android.samsungpass.intro.repository

import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class CredentialBundleMapper(
    private val needUpdateHash: Boolean,
    private val repository: WelcomeRepositoryImpl,
) : (Bundle) -> ObservableSource<Bundle> {
    override fun invoke(bundle: Bundle): ObservableSource<Bundle> {
        return if (needUpdateHash) {
            // Each item the update emits is replaced by the original bundle, and an error from the
            // update propagates.
            repository.updateKeyHash(bundle).map { bundle }
        } else {
            Observable.just(bundle)
        }
    }
}
