/*
 * Records and checks the setup-wizard EULA agreement as JSON in an "agreement" folder under the
 * app's private files directory. agreeEula saves an EulaAgreement holding true, the current time
 * and the device serial. isEulaAgreed reads that file back. It reports true only when the stored
 * flag is true and the stored serial equals the serial read now. Both methods create the shared
 * folder if needed and do their work only when the returned Rx source is subscribed.
 */
package com.samsung.android.samsungpass.intro

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.utils.StringUtil.toJson
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.intro.model.EulaAgreement
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import javax.inject.Inject

class SetupWizardAgreementRepositoryImpl @Inject constructor(@ApplicationContext private val context: Context) :
    SetupWizardAgreementRepository {

    /**
     * Resolved on first use so that the context's files directory is read only when a method
     * actually runs.
     */
    private val folder by lazy {
        File(context.filesDir, "agreement")
    }

    override fun agreeEula(): Completable {
        return Completable.create {
            // mkdir creates only the last path segment; if it fails, nothing is written but
            // completion is still signaled.
            @Suppress("DEPRECATION")
            val isFolderCreated = if (folder.exists()) true else folder.mkdir()

            val time = System.currentTimeMillis()
            @SuppressLint("HardwareIds")
            val serial = Build.getSerial()
            // The serial is stored so that isEulaAgreed can tell whether the file belongs to this
            // device.
            val json = EulaAgreement(true, time, serial).toJson()

            if (isFolderCreated) {
                val file = File(folder, EULA_AGREEMENT_FILE_NAME)
                // The stream replaces any earlier file rather than appending, so only the latest
                // agreement is kept.
                file.outputStream().use {
                    it.writer().use { w ->
                        w.write(json)
                        w.flush()
                    }
                }
            }

            AppLog.i(TAG, "SUW Agreement done $json")

            it.onComplete()
        }
    }

    override fun isEulaAgreed(): Single<Boolean> {
        return Single.create {
            var isAgreed = false
            @Suppress("DEPRECATION")
            val isFolderCreated = if (folder.exists()) true else folder.mkdir()

            if (isFolderCreated) {
                // A missing file, unreadable text or malformed JSON is caught here and leaves
                // isAgreed false.
                try {
                    val file = File(folder, EULA_AGREEMENT_FILE_NAME)
                    file.inputStream().use { stream ->
                        stream.reader().use { r ->
                            r.readText().let { json ->
                                AppLog.d(TAG, "SUW Agreement $json")

                                // Gson yields null for empty text, which is why the next check
                                // uses a safe call.
                                val eulaAgreement = Gson().fromJson(json, EulaAgreement::class.java)
                                if (eulaAgreement?.agreed == true) {
                                    @SuppressLint("HardwareIds")
                                    val serial = Build.getSerial()// compare serial number at now and previous agree time
                                    // A file whose stored serial differs from the current one
                                    // counts as not agreed.
                                    if (eulaAgreement.serialNumber == serial) {
                                        isAgreed = true
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.d(TAG, "SUW Agreement $e")
                }
            }

            AppLog.i(TAG, "SUW Agreement $isAgreed")

            // Errors inside the try never reach the subscriber; they only yield false.
            it.onSuccess(isAgreed)
        }
    }

    companion object {
        private const val TAG = "SetupWizardAgreementRepository"

        private const val EULA_AGREEMENT_FILE_NAME = "eula.txt"
    }
}
