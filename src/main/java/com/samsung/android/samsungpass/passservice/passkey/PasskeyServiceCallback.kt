/*
 * Overrides onComplete to log each completion and republish it as EvServiceData on a shared
 * PublishSubject.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import com.samsung.android.kmxservice.sdk.escrowvault.b_2
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printJson

class PasskeyServiceCallback(
    private val serviceCallbackPublish: io.reactivex.rxjava3.subjects.PublishSubject<EvServiceData>
) : b_2.a_2() {

    override fun onComplete(requestCode: Int, evError: Int, resultData: Bundle?) {
        resultData.printJson("onComplete requestCode: $requestCode, evError: $evError, ${KmxError.MAP[evError]}", TAG)

        // A PublishSubject replays nothing, so a subscriber must attach before the request
        // completes or it misses this result.
        serviceCallbackPublish.onNext(EvServiceData(requestCode, evError, resultData))
    }

    companion object {
        private const val TAG = "PasskeyServiceCallback"
    }
}
