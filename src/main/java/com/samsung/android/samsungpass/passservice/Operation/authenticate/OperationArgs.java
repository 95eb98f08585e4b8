package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import d.o0_2;
import d.q0_2;

import z9.m_2;

/**
 * Per-call arguments shared by authentication operations. Identity fields are fixed at
 * construction. Verification type, event id, UAF request, wrapped data and tokens change as the
 * flow proceeds.
 */
public class OperationArgs {
    public OperationArgs(int inCallingUid, @o0_2 String inAppId, @o0_2 String inAppVer, @o0_2 String inSvcUserId,
                         @o0_2 String inSvcEventId, @o0_2 String inSvcBizCode, @o0_2 String inVerificationType, @q0_2 String inAdditionalData) {
        mCallingUid = inCallingUid;
        mAppId = inAppId;
        mAppVer = inAppVer;
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = inSvcUserId;
        mSvcEventId = inSvcEventId;
        mSvcBizCode = inSvcBizCode;
        mPreUserVerificationType = inVerificationType;
        // An empty post type makes getVerificationType fall back to the pre type.
        mPostUserVerificationType = "";

        mAdditionalData = inAdditionalData;
    }
    private String getAppCertHash(int callingUid) {
        // getPackagesForUid returns null for an unknown uid, so the check must come before
        // indexing. With a shared uid, only the first package's certificate hash is used.
        String[] packageNameList = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackagesForUid(callingUid);
        m_2.q(packageNameList != null, "packageNameList is null");
        return PackageVerifier.getAppCertificationHash(packageNameList[0]);
    }

    public OperationArgs(int inCallingUid, @o0_2 FidoAuthenticateArgs inArgs) {
        mCallingUid = inCallingUid;
        mAppId = inArgs.getAppId();
        mAppVer = inArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        // Null or empty ids become "". For this source the biz code is always TEMP_BIZ_CODE.
        mSvcUserId = TextUtils.isEmpty(inArgs.getSvcUserId()) ? "" : inArgs.getSvcUserId();
        mSvcEventId = TextUtils.isEmpty(inArgs.getSvcEventId()) ? "" : inArgs.getSvcEventId();
        mSvcBizCode = TEMP_BIZ_CODE;
        // An absent authenticator is stored as "None".
        mPreUserVerificationType = TextUtils.isEmpty(inArgs.getAuthenticator()) ? "None" : inArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = inArgs.getAdditionalData();
        // Unlike the other constructors, this keeps the Samsung event id supplied by the caller.
        mSamsungEventId = inArgs.getSamsungEventId();
    }

    public OperationArgs(int inCallingUid, @o0_2 AuthenticateArgs inArgs) {
        mCallingUid = inCallingUid;
        mAppId = inArgs.getAppId();
        mAppVer = inArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = inArgs.getSvcUserId();
        mSvcEventId = inArgs.getSvcEventId();
        // An empty biz code falls back to TEMP_BIZ_CODE; user and event ids are copied as given.
        mSvcBizCode = TextUtils.isEmpty(inArgs.getSvcBizCode()) ? TEMP_BIZ_CODE : inArgs.getSvcBizCode();
        mPreUserVerificationType = TextUtils.isEmpty(inArgs.getAuthenticator()) ? "None" : inArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = inArgs.getAdditionalData();
    }
    public OperationArgs(int inCallingUid, @o0_2 ChannelAuthenticateArgs inArgs) {
        // Same rules as the AuthenticateArgs constructor, applied to the nested args.
        AuthenticateArgs authenticateArgs = inArgs.getAuthenticateArgs();

        mCallingUid = inCallingUid;
        mAppId = authenticateArgs.getAppId();
        mAppVer = authenticateArgs.getAppVer();
        mAppCertHash = getAppCertHash(mCallingUid);
        mSvcUserId = authenticateArgs.getSvcUserId();
        mSvcEventId = authenticateArgs.getSvcEventId();
        mSvcBizCode = TextUtils.isEmpty(authenticateArgs.getSvcBizCode()) ? TEMP_BIZ_CODE : authenticateArgs.getSvcBizCode();
        mPreUserVerificationType = TextUtils.isEmpty(authenticateArgs.getAuthenticator()) ? "None" : authenticateArgs.getAuthenticator();
        mPostUserVerificationType = "";
        mAdditionalData = authenticateArgs.getAdditionalData();
    }

    public void setReturnUafRequest(@o0_2 ReturnUafRequest inReturnUafRequest) {
        mReturnUafRequest = inReturnUafRequest;
    }

    public void setSamsungEventId(@o0_2 String inSamsungEventId) {
        mSamsungEventId = inSamsungEventId;
    }

    /**
     * Not validated, unlike setUserVerificationType.
     */
    public void setPreUserVerificationType(String verificationType) {
        mPreUserVerificationType = verificationType;
    }

    public void setUserVerificationType(@o0_2 String inVerificationType) {
        // The check runs before the field changes.
        m_2.e(AuthenticatorType.contains(inVerificationType), "verificationType is invalid");
        mPostUserVerificationType = inVerificationType;
    }

    public String getTag() {
        return TAG;
    }

    public int getCallingUid() {
        return mCallingUid;
    }

    @o0_2
    public String getAppId() {
        return mAppId;
    }

    @o0_2
    public String getAppVer() {
        return mAppVer;
    }

    @o0_2
    public String getAppCertHash() {
        return mAppCertHash;
    }

    @o0_2
    public String getSvcUserId() {
        return mSvcUserId;
    }

    @o0_2
    public String getSvcEventId() {
        return mSvcEventId;
    }

    @o0_2
    public String getSvcBizCode() {
        return mSvcBizCode;
    }

    @o0_2
    public String getVerificationType() {
        // The post type wins once it is non-empty. Example: pre "None" with post "" gives "None";
        // after setUserVerificationType("Fingerprint") it gives "Fingerprint".
        return mPostUserVerificationType.isEmpty() ? mPreUserVerificationType : mPostUserVerificationType;
    }

    @o0_2
    public String getSamsungEventId() {
        return mSamsungEventId;
    }

    @q0_2
    public byte[] getWrappedData() {
        return mWrappedData;
    }
    public void setWrappedData(@q0_2 byte[] inWrappedData) {
        // The type is inferred only while the post type is empty: data present gives "Iris", null
        // gives "Fingerprint". Later calls keep the type already set.
        if (mPostUserVerificationType.isEmpty()) {
            if (inWrappedData != null) {
                mPostUserVerificationType = "Iris";
            } else {
                mPostUserVerificationType = "Fingerprint";
            }
        }
        // Fingerprint keeps null as given; any other type turns null into an empty array. Example:
        // type "Iris" with null input stores byte[0].
        if ("Fingerprint".equals(mPostUserVerificationType) || inWrappedData != null) {
            mWrappedData = inWrappedData;
        } else {
            mWrappedData = new byte[0];
        }
    }

    @q0_2
    public ReturnUafRequest getReturnUafRequest() {
        return mReturnUafRequest;
    }

    @q0_2
    public String getAdditionalData() {
        return mAdditionalData;
    }


    @q0_2
    public byte[] getFidoAuthAuthToken() {
        return mFidoAuthAuthToken;
    }

    public void setFidoAuthAuthToken(@q0_2 byte[] inFidoAuthAuthToken) {
        mFidoAuthAuthToken = inFidoAuthAuthToken;
    }

    @q0_2
    public byte[] getFidoAuthAuthTokenSignature() {
        return mFidoAuthAuthTokenSignature;
    }

    public void setFidoAuthAuthTokenSignature(@q0_2 byte[] inFidoAuthAuthTokenSignature) {
        mFidoAuthAuthTokenSignature = inFidoAuthAuthTokenSignature;
    }

    @q0_2
    public byte[] getFidoAuthVerifyToken() {
        return mFidoAuthVerifyToken;
    }

    public void setFidoAuthVerifyToken(@q0_2 byte[] inFidoAuthVerifyToken) {
        mFidoAuthVerifyToken = inFidoAuthVerifyToken;
    }

    private static final String TAG = OperationArgs.class.getSimpleName();

    private final int mCallingUid;
    @o0_2 private final String mAppId;
    @o0_2 private final String mAppVer;
    @o0_2 private final String mAppCertHash;
    @o0_2 private final String mSvcUserId;
    @o0_2 private final String mSvcEventId;
    @o0_2 private final String mSvcBizCode;
    @o0_2 private String mPreUserVerificationType;
    @o0_2 private String mPostUserVerificationType;
    /**
     * Defaults to "" until setSamsungEventId or the FidoAuthenticateArgs constructor assigns it.
     */
    @o0_2 private String mSamsungEventId = "";
    @q0_2 private final String mAdditionalData;

    @q0_2 private ReturnUafRequest mReturnUafRequest = null;

    @q0_2 private byte[] mWrappedData = null;

    @q0_2 private byte[] mFidoAuthAuthToken = null;
    @q0_2 private byte[] mFidoAuthAuthTokenSignature = null;
    @q0_2 private byte[] mFidoAuthVerifyToken = null;

    /**
     * Used when the caller gives no business code.
     */
    private static final String TEMP_BIZ_CODE = "000";
}
