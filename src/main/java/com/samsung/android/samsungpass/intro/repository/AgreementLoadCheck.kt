/*
 * Reports whether agreement data finished loading by logging the map and treating any entry as
 * complete.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.tnc.AgreementData

object AgreementLoadCheck : (Map<String, AgreementData>) -> Boolean {
    override fun invoke(data: Map<String, AgreementData>): Boolean {
        AppLog.i("WelcomeRepository", "Agreement data load completed? $data")
        // An empty map yields false.
        return data.isNotEmpty()
    }

}
