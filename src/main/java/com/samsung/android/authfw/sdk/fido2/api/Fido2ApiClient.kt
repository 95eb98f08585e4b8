package com.samsung.android.authfw.sdk.fido2.api

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent

import com.samsung.android.authfw.domain.common.shared.message.toJson
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.intent.OpCode
import com.samsung.android.authfw.sdk.fido2.api.logging.Logger

import java.util.Optional
import java.util.concurrent.CompletableFuture

/**
 * The component is set explicitly, so every intent built here resolves only to this package and
 * Activity, never through intent filters.
 */
private const val FIDO2_PACKAGE = "com.samsung.android.authfw"
private const val FIDO2_CLASS = "com.samsung.android.authfw.fido2.presentation.ui.Fido2Activity"

private const val TAG = "Fido2ApiClient"

/**
 * Get this [Fido2ApiClient] instance to send requests to the Fido2 during a registration or an authentication
 * You must obtain these [Fido2ApiClient] instances using the get method.
 * @param activity is used the [communication to WebAuthentication Client]
 */
class Fido2ApiClient internal constructor(private val activity: Activity) {

    /**
     * Retrieve the [PendingIntent].
     * Only return [Optional.empty] if option is absent.
     */
    private fun retrievePendingIntent(
        option: Optional<String>,
        activity: Activity,
        opCode: OpCode
    ): Optional<PendingIntent> {
        // Optional.map keeps an empty option empty, so no PendingIntent is built without a
        // serialized message.
        return option
            .map { it: String? ->
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        FIDO2_PACKAGE,
                        FIDO2_CLASS
                    )
                )
                intent.putExtra("op_code", opCode.value)
                intent.putExtra("message", it)

                Logger.i(TAG, "retrievePendingIntent OpCode is ${opCode.value} ")
                // The full serialized options are written at debug level.
                Logger.d(TAG, "retrievePendingIntent option is $it")
                // Request code 0 and one fixed component make every PendingIntent from this class
                // match the same one, since extras are ignored when matching. FLAG_UPDATE_CURRENT
                // makes each call replace the extras of any one still held, so an earlier one then
                // carries the latest op_code and message. FLAG_IMMUTABLE keeps the sender from
                // filling in the intent.
                PendingIntent.getActivity(
                    activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }

    /**
     * Retrieve the [PendingIntent].
     */
    private fun retrievePendingIntent(activity: Activity, opCode: OpCode): PendingIntent {
        val intent = Intent()
        intent.setComponent(
            ComponentName(
                FIDO2_PACKAGE,
                FIDO2_CLASS
            )
        )
        intent.putExtra("op_code", opCode.value)

        // Carries op_code only, with no message. It shares request code 0 and the component with
        // the other builders, so it too replaces the extras of any one still held.
        return PendingIntent.getActivity(
            activity, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Retrieve the [PendingIntent].
     */
    private fun retrievePendingIntentWithStage(
        option: Optional<String>,
        activity: Activity,
        opCode: OpCode,
        stage: Int
    ): Optional<PendingIntent> {
        return option
            .map { it: String? ->
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        FIDO2_PACKAGE,
                        FIDO2_CLASS
                    )
                )
                intent.putExtra("op_code", opCode.value)
                intent.putExtra("message", it)
                // op_stage is passed as given; the value is not checked against STAGE_PRE or
                // STAGE_POST.
                intent.putExtra("op_stage", stage)

                // Any stage other than STAGE_PRE is logged as STAGE_POST.
                val stageName = if (stage == STAGE_PRE) "STAGE_PRE" else "STAGE_POST"
                Logger.i(
                    TAG, "retrievePendingIntentWithStage OpCode is ${opCode.value}, stage is $stageName"
                )

                Logger.d(TAG, "retrievePendingIntentWithStage option is $it")
                PendingIntent.getActivity(
                    activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }

    /**
     * Get Register Request PendingIntent.
     * @param requestOptions is used to Credential Creation.
     * @return The Registration request [PendingIntent]
     */
    fun getRegisterPendingIntent(requestOptions: PublicKeyCredentialCreationOptions): CompletableFuture<Optional<PendingIntent>> =
        CompletableFuture
            .supplyAsync { retrievePendingIntent(requestOptions.toJson(), activity, OpCode.CreateCredential) }

    /**
     * Get Register Request PendingIntent with stage, pre or post.
     * @param requestOptions is used to Credential Creation.
     * @param stage is used to OpStage such as [STAGE_PRE] or [STAGE_POST].
     * @return The Registration request with stage(pre or post) [PendingIntent]
     */
    fun getRegisterPendingIntentWithStage(
        requestOptions: PublicKeyCredentialCreationOptions,
        stage: Int
    ): CompletableFuture<Optional<PendingIntent>> =
        CompletableFuture
            .supplyAsync {
                // supplyAsync runs this on the common ForkJoinPool. An exception thrown here
                // completes the returned future exceptionally instead of being thrown to the
                // caller.
                retrievePendingIntentWithStage(
                    requestOptions.toJson(),
                    activity,
                    OpCode.CreateCredential,
                    stage
                )
            }

    /**
     * Get Sign Request [PendingIntent]
     * @param requestOptions is the Fido2 Authentication request option.
     * @return the Request [PendingIntent]
     */
    fun getSignPendingIntent(requestOptions: PublicKeyCredentialRequestOptions): CompletableFuture<Optional<PendingIntent>> =
        CompletableFuture
            .supplyAsync { retrievePendingIntent(requestOptions.toJson(), activity, OpCode.RequestCredential) }

    /**
     * Get Sign Request PendingIntent with stage, pre or post.
     * @param requestOptions is the Fido2 Authentication request option.
     * @param stage is used to OpStage such as [STAGE_PRE] or [STAGE_POST].
     * @return The Sign request with stage(pre or post) [PendingIntent]
     */
    fun getSignPendingIntentWithStage(
        requestOptions: PublicKeyCredentialRequestOptions,
        stage: Int
    ): CompletableFuture<Optional<PendingIntent>> =
        CompletableFuture
            .supplyAsync {
                retrievePendingIntentWithStage(
                    requestOptions.toJson(),
                    activity,
                    OpCode.RequestCredential,
                    stage
                )
            }

    /**
     * Is a user-verifying platform authenticator available?
     * @return the Request [PendingIntent], which triggers the check whether a user-verifying platform authenticator is available.
     */
    fun isUserVerifyingPlatformAuthenticatorAvailable(): CompletableFuture<PendingIntent> =
        CompletableFuture
            .supplyAsync { retrievePendingIntent(activity, OpCode.IsUserVerifyingPlatformAuthenticatorAvailable) }

    companion object {
        /**
         * Sent as the "op_stage" extra.
         */
        const val STAGE_PRE = 0
        const val STAGE_POST = 1
    }
}
