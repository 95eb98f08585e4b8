/*
 * Holds the per-call state shared by the authentication operations: caller identity, service
 * identifiers, the verification type, and tokens and data filled in as the flow advances. Each
 * constructor derives the app certificate hash from the first package that owns the calling uid,
 * so construction throws IllegalStateException when the package manager returns no package list.
 * The verification type has two parts: a pre value set at construction and a post value set later
 * by setUserVerificationType or setWrappedData. getVerificationType returns the post value once it
 * is non-empty.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

public class OperationArgs {
    /**
     * Used when every field is passed in directly. Unlike the other constructors, it applies no
     * empty-string defaults and leaves the Samsung event id empty.
     */
    public OperationArgs(int inCallingUid, @NonNull String inAppId, @NonNull String inAppVer, @NonNull String inSvcUserId,
                         @NonNull String inSvcEventId, @NonNull String inSvcBizCode, @NonNull String inVerificationType, @Nullable String inAdditionalData) {
        mCallingUid = inCallingUid;
        mAppId = inAppId;
        mAppVer = inAppVer;
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = inSvcUserId;
        mSvcEventId = inSvcEventId;
        mSvcBizCode = inSvcBizCode;
        // The post type starts empty, so getVerificationType falls back to this pre value until a
        // post type is set.
        mPreUserVerificationType = inVerificationType;
        mPostUserVerificationType = "";

        mAdditionalData = inAdditionalData;
    }
    /**
     * Only the first package for the uid is used; any others that share the uid are ignored. A
     * null list fails the state check.
     */
    private String getAppCertHash(int callingUid) {
        String[] packageNameList = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackagesForUid(callingUid);
        Preconditions.checkState(packageNameList != null, "packageNameList is null");
        return PackageVerifier.getAppCertificationHash(packageNameList[0]);
    }

    public OperationArgs(int inCallingUid, @NonNull FidoAuthenticateArgs inArgs) {
        mCallingUid = inCallingUid;
        mAppId = inArgs.getAppId();
        mAppVer = inArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        // For FIDO args, empty user and event ids become "", the biz code is always TEMP_BIZ_CODE,
        // a missing authenticator becomes "None", and the Samsung event id is copied from the
        // args.
        mSvcUserId = TextUtils.isEmpty(inArgs.getSvcUserId()) ? "" : inArgs.getSvcUserId();
        mSvcEventId = TextUtils.isEmpty(inArgs.getSvcEventId()) ? "" : inArgs.getSvcEventId();
        mSvcBizCode = TEMP_BIZ_CODE;
        mPreUserVerificationType = TextUtils.isEmpty(inArgs.getAuthenticator()) ? "None" : inArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = inArgs.getAdditionalData();
        mSamsungEventId = inArgs.getSamsungEventId();
    }

    public OperationArgs(int inCallingUid, @NonNull AuthenticateArgs inArgs) {
        mCallingUid = inCallingUid;
        mAppId = inArgs.getAppId();
        mAppVer = inArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = inArgs.getSvcUserId();
        mSvcEventId = inArgs.getSvcEventId();
        // Only the biz code and the authenticator get defaults here; user and event ids are taken
        // as given.
        mSvcBizCode = TextUtils.isEmpty(inArgs.getSvcBizCode()) ? TEMP_BIZ_CODE : inArgs.getSvcBizCode();
        mPreUserVerificationType = TextUtils.isEmpty(inArgs.getAuthenticator()) ? "None" : inArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = inArgs.getAdditionalData();
    }
    public OperationArgs(int inCallingUid, @NonNull ChannelAuthenticateArgs inArgs) {
        AuthenticateArgs authenticateArgs = inArgs.getAuthenticateArgs();

        mCallingUid = inCallingUid;
        mAppId = authenticateArgs.getAppId();
        mAppVer = authenticateArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = authenticateArgs.getSvcUserId();
        mSvcEventId = authenticateArgs.getSvcEventId();
        // Applies the same defaults as the AuthenticateArgs constructor, using the
        // AuthenticateArgs nested inside the channel args.
        mSvcBizCode = TextUtils.isEmpty(authenticateArgs.getSvcBizCode()) ? TEMP_BIZ_CODE : authenticateArgs.getSvcBizCode();
        mPreUserVerificationType = TextUtils.isEmpty(authenticateArgs.getAuthenticator()) ? "None" : authenticateArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = authenticateArgs.getAdditionalData();
    }

    public void setReturnUafRequest(@NonNull ReturnUafRequest inReturnUafRequest) {
        mReturnUafRequest = inReturnUafRequest;
    }

    public void setSamsungEventId(@NonNull String inSamsungEventId) {
        mSamsungEventId = inSamsungEventId;
    }

    public void setPreUserVerificationType(String verificationType) {
        mPreUserVerificationType = verificationType;
    }

    public void setUserVerificationType(@NonNull String inVerificationType) {
        // Rejects an unknown authenticator name with IllegalArgumentException and leaves the post
        // type unchanged.
        Preconditions.checkArgument(AuthenticatorType.contains(inVerificationType), "verificationType is invalid");
        mPostUserVerificationType = inVerificationType;
    }

    public String getTag() {
        return TAG;
    }

    public int getCallingUid() {
        return mCallingUid;
    }

    @NonNull
    public String getAppId() {
        return mAppId;
    }

    @NonNull
    public String getAppVer() {
        return mAppVer;
    }

    @NonNull
    public String getAppCertHash() {
        return mAppCertHash;
    }

    @NonNull
    public String getSvcUserId() {
        return mSvcUserId;
    }

    @NonNull
    public String getSvcEventId() {
        return mSvcEventId;
    }

    @NonNull
    public String getSvcBizCode() {
        return mSvcBizCode;
    }

    @NonNull
    public String getVerificationType() {
        // For example, pre "None" with post "" gives "None"; after setWrappedData(null) the post
        // type is "Fingerprint", so the result is "Fingerprint".
        return mPostUserVerificationType.isEmpty() ? mPreUserVerificationType : mPostUserVerificationType;
    }

    @NonNull
    public String getSamsungEventId() {
        return mSamsungEventId;
    }

    @Nullable
    public byte[] getWrappedData() {
        return mWrappedData;
    }
    /**
     * If no post type is set yet, non-null data sets the type to Iris and null sets it to
     * Fingerprint. The data is then stored as given when the type is Fingerprint or the data is
     * non-null. Otherwise, for example type Iris with null data, an empty array is stored, so the
     * getter returns a non-null value.
     */
    public void setWrappedData(@Nullable byte[] inWrappedData) {
        if (mPostUserVerificationType.isEmpty()) {
            if (inWrappedData != null) {
                mPostUserVerificationType = "Iris";
            } else {
                mPostUserVerificationType = "Fingerprint";
            }
        }
        if ("Fingerprint".equals(mPostUserVerificationType) || inWrappedData != null) {
            mWrappedData = inWrappedData;
        } else {
            mWrappedData = new byte[0];
        }
    }

    @Nullable
    public ReturnUafRequest getReturnUafRequest() {
        return mReturnUafRequest;
    }

    @Nullable
    public String getAdditionalData() {
        return mAdditionalData;
    }


    @Nullable
    public byte[] getFidoAuthAuthToken() {
        return mFidoAuthAuthToken;
    }

    public void setFidoAuthAuthToken(@Nullable byte[] inFidoAuthAuthToken) {
        mFidoAuthAuthToken = inFidoAuthAuthToken;
    }

    @Nullable
    public byte[] getFidoAuthAuthTokenSignature() {
        return mFidoAuthAuthTokenSignature;
    }

    public void setFidoAuthAuthTokenSignature(@Nullable byte[] inFidoAuthAuthTokenSignature) {
        mFidoAuthAuthTokenSignature = inFidoAuthAuthTokenSignature;
    }

    @Nullable
    public byte[] getFidoAuthVerifyToken() {
        return mFidoAuthVerifyToken;
    }

    public void setFidoAuthVerifyToken(@Nullable byte[] inFidoAuthVerifyToken) {
        mFidoAuthVerifyToken = inFidoAuthVerifyToken;
    }

    private static final String TAG = OperationArgs.class.getSimpleName();

    private final int mCallingUid;
    @NonNull private final String mAppId;
    @NonNull private final String mAppVer;
    @NonNull private final String mAppCertHash;
    @NonNull private final String mSvcUserId;
    @NonNull private final String mSvcEventId;
    @NonNull private final String mSvcBizCode;
    @NonNull private String mPreUserVerificationType;
    @NonNull private String mPostUserVerificationType;
    /**
     * Starts empty and is replaced by setSamsungEventId or by the value copied in the FIDO
     * constructor.
     */
    @NonNull private String mSamsungEventId = "";
    @Nullable private final String mAdditionalData;

    @Nullable private ReturnUafRequest mReturnUafRequest = null;

    @Nullable private byte[] mWrappedData = null;

    @Nullable private byte[] mFidoAuthAuthToken = null;
    @Nullable private byte[] mFidoAuthAuthTokenSignature = null;
    @Nullable private byte[] mFidoAuthVerifyToken = null;

    /**
     * The biz code that the FIDO constructor always uses, and that the other constructors use when
     * the given biz code is empty.
     */
    private static final String TEMP_BIZ_CODE = "000";
}
