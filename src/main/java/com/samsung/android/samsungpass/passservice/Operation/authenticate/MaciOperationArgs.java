/*
 * Adapts SimpleLogInTransactionArgs into OperationArgs for the MACI operations. It fixes the
 * service user id to an empty string and the verification type to "None", and it keeps the CI
 * flag, the encrypted session key and the optional attachment for the transaction request.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class MaciOperationArgs extends OperationArgs {
    public MaciOperationArgs(int inCallingUid, @NonNull SimpleLogInTransactionArgs inArgs ) {
        super(inCallingUid,
                inArgs.getAppId(),
                inArgs.getAppVer(),
                "",
                inArgs.getSvcEventId(),
                inArgs.getSvcBizCode(),
                "None",
                inArgs.getAdditionalData());

        mIsUseCI = inArgs.getIsUseCI();
        mSessionKeyEnc = inArgs.getSessionKeyEnc();
        mAttachment = inArgs.getAttachment();
    }

    public boolean getIsUseCi() {
        return mIsUseCI;
    }

    @NonNull
    public String getSessionKeyEnc() {
        return mSessionKeyEnc;
    }

    @Nullable
    public String getAttachment() {
        return mAttachment;
    }

    /**
     * Both site getters return the same constant whatever the constructor received, so every
     * WebAuthRequest built from them carries identical site fields.
     */
    public String getSiteId() {
        return "__SPASS_PARAM_NA__";
    }

    public String getSiteUrlHashEnc() {
        return "__SPASS_PARAM_NA__";
    }

    private final boolean mIsUseCI;
    @NonNull private final String mSessionKeyEnc;
    @Nullable private final String mAttachment;
}
