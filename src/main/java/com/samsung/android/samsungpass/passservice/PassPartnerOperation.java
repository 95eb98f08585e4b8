/*
 * Implements the remote IPassService binder interface and forwards almost every incoming call to
 * an IPartnerOperation delegate. For each forwarded call that takes caller identity, the UID of
 * the process that sent the binder transaction is read from Binder and passed as an extra leading
 * argument; getState also passes the caller's PID. The delegate is a PartnerOperationRelay built
 * from the stored Context on the first forwarded call and reused for all later calls on this
 * instance. Several interface methods are not forwarded and throw instead.
 */
package com.samsung.android.samsungpass.passservice;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.service.IPassAuthenticate;
import com.samsung.android.authfw.pass.service.ISCloudSyncService;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.sdk.SamsungPassService;

import java.util.List;

/**
 * Extending IPassService.Stub makes each instance itself the IBinder that a bound service can hand
 * to clients, so every public override below runs when a remote caller invokes it.
 */
public class PassPartnerOperation extends IPassService.Stub {
    private static SamsungPassService mSamsungPassService = null;
    private final String TAG = PassPartnerOperation.class.getSimpleName();
    private final Context mContext;
    private IPartnerOperation mPassPartnerOperation = null;
    /**
     * Delegate that receives all forwarded calls; it stays null until getPassPartnerService first
     * runs and then keeps that same instance.
     */
    private IPartnerOperation mPassPartnerRelayOperation = null;

    /**
     * Mirrors the IPassService calls, except that methods needing caller identity take it as an
     * explicit callingUid parameter, so the implementation uses the identity captured by the stub
     * instead of reading Binder state itself.
     */
    public interface IPartnerOperation {
        void activateLicense(int callingUid, int activityId, IPassListener listener);

        void authenticateOperation(int callingUid, int activityId, IPassListener listener, String tzString, byte[] extraData);

        byte[] continuousSign(int callingUid, String alias, byte[] tbs, byte[] time, String timePolicyOid);

        byte[] decrypt(int callingUid, byte[] iv, byte[] encrypted, String sessionToken, byte[] issuer);

        boolean deleteCertificate(byte[] extra, byte[] value);

        boolean discardSignPermission(int callingUid);

        boolean discardSignPermissionEx(int callingUid, String token);

        boolean enableAuthenticator(int callingUid, String authenticatorId, boolean enable);

        byte[] encrypt(byte[] plainData);

        byte[] generateChallenge(int callingUid);

        int getBiometricPromptType();

        List<String> getCertificates();

        List<String> getEnabledAuthenticators(int callingUid);

        List<String> getEnrolledAuthenticators();

        byte[] getNonce(int callingUid, byte[] pinExtra, String appId);

        IPassAuthenticate getPassAuthenticate(int callingUid);

        int getPassVersion();

        byte[] getRValue(byte[] clientId);

        List<String> getRegisteredAuthenticators(int callingUid);

        ISCloudSyncService getSCloudSyncService(int callingUid);

        /**
         * Unlike other methods, this one receives the caller's process ID as well as its UID.
         */
        long getState(int callingUid, int callingPid);

        String getStringAux(String key);

        List<String> getSupportedAuthenticators();

        boolean hasPassLicense(int callingUid, int activityId);

        boolean initialize();

        void issueCertificate(int callingUid, IPassListener listener, String certType, String certInfo, String subjectDn, int validityPeriod, String signatureAlgorithm, byte[] keySpec);

        void ocspVerify(int callingUid, IPassListener listener, byte[] revocationList, int expectedStatus, String alias, String sessionToken);

        byte[] p7Sign(int callingUid, String alias, byte[] tbs, byte[] time, String timePolicyOid, boolean detached, ParcelFileDescriptor output);

        byte[] p7Verify(byte[] p7Signature, ParcelFileDescriptor input, byte[] time);

        void reissueCertificate(int callingUid, IPassListener listener, String conditions, String newPassword, String userId, int mode, String flags, byte[] securityToken);

        boolean reset(int callingUid, int activityId);

        void revokeCertificate(int callingUid, IPassListener listener, byte[] encrypted, int activityId, String issuer, byte[] alias);

        boolean setAuthTypeInAuthenticate(int callingUid, String authenticatorId);

        boolean setPreferredAuthenticator(int callingUid, String authenticatorId);

        Intent settingOperation(int callingUid, Intent intent);

        byte[] sign(int callingUid, byte[] tbs);

        byte[] signEx(int callingUid, byte[] zipData, String key);

        void startPassActivity(int callingUid, int activityId, String callUrl, IPassListener listener, byte[] clientId);

        void update(IPassListener listener);

        void updateCertificate(int callingUid, IPassListener listener, String nonce, byte[] sessionData, String oldPassword, byte[] metadata);

        boolean verify(byte[] challenge, byte[] signature);
    }

    public PassPartnerOperation(Context context) {
        this.mContext = context;
    }

    /**
     * Lazily creates the relay on first use and returns the cached one afterwards, so no delegate
     * is built until a client makes its first call.
     */
    private IPartnerOperation getPassPartnerService() {
        if (this.mPassPartnerRelayOperation == null) {
            this.mPassPartnerRelayOperation = new PartnerOperationRelay(this.mContext);
        }
        return this.mPassPartnerRelayOperation;
    }

    @Override
    public void activateLicense(int activityId, IPassListener listener) {
        IPartnerOperation passPartner = getPassPartnerService();
        // Binder.getCallingUid reports the sender of the current incoming transaction only while
        // this binder thread is handling it, which is why every override reads it here before
        // handing off rather than leaving it to the delegate.
        passPartner.activateLicense(Binder.getCallingUid(), activityId, listener);
    }

    @Override
    public void authenticateOperation(int activityId, IPassListener listener, String tzString, byte[] extraData) {
        IPartnerOperation passPartner = getPassPartnerService();
        passPartner.authenticateOperation(Binder.getCallingUid(), activityId, listener, tzString, extraData);
    }

    @Override
    public byte[] continuousSign(String alias, byte[] tbs, byte[] time, String timePolicyOid) {
        return getPassPartnerService().continuousSign(Binder.getCallingUid(), alias, tbs, time, timePolicyOid);
    }

    @Override
    public boolean discardSignPermission() {
        return getPassPartnerService().discardSignPermission(Binder.getCallingUid());
    }

    @Override
    public boolean enableAuthenticator(String authenticatorId, boolean enable) {
        return getPassPartnerService().enableAuthenticator(Binder.getCallingUid(), authenticatorId, enable);
    }

    @Override
    public IAuthenticator getAuthenticator(int authenticatorId) {
        // No delegate method exists for this call; UnsupportedOperationException is one of the
        // exception types Binder can send back to the remote caller.
        throw new UnsupportedOperationException("getAuthenticator is unsupported");
    }

    @Override
    public List<String> getCertificates() {
        // No caller UID is passed here, so the delegate gets no identity for this query.
        return getPassPartnerService().getCertificates();
    }

    @Override
    public List<String> getEnabledAuthenticators() {
        return getPassPartnerService().getEnabledAuthenticators(Binder.getCallingUid());
    }

    @Override
    public List<String> getEnrolledAuthenticators() {
        // As with getCertificates, the delegate receives no caller identity for this call.
        return getPassPartnerService().getEnrolledAuthenticators();
    }

    @Override
    public IFaceprintManager getFaceprintManager() {
        // Rejected in the same way as getAuthenticator, with no delegate involvement.
        throw new UnsupportedOperationException("getFaceprintManager is unsupported");
    }

    @Override
    public byte[] getNonce(byte[] pinExtra, String appId) {
        return getPassPartnerService().getNonce(Binder.getCallingUid(), pinExtra, appId);
    }

    @Override
    public IPassAuthenticate getPassAuthenticate() {
        return getPassPartnerService().getPassAuthenticate(Binder.getCallingUid());
    }

    @Override
    public int getPassVersion() {
        return getPassPartnerService().getPassVersion();
    }

    @Override
    public byte[] getRValue(byte[] clientId) {
        // Only the client-supplied clientId reaches the delegate; the caller's UID is not
        // attached.
        return getPassPartnerService().getRValue(clientId);
    }

    @Override
    public List<String> getRegisteredAuthenticators() {
        return getPassPartnerService().getRegisteredAuthenticators(Binder.getCallingUid());
    }

    @Override
    public ISCloudSyncService getSCloudSyncService() {
        return getPassPartnerService().getSCloudSyncService(Binder.getCallingUid());
    }

    @Override
    public long getState() {
        // The only forwarded call that also passes Binder.getCallingPid, read on the same
        // transaction as the UID.
        return getPassPartnerService().getState(Binder.getCallingUid(), Binder.getCallingPid());
    }

    @Override
    public List<String> getSupportedAuthenticators() {
        return getPassPartnerService().getSupportedAuthenticators();
    }

    @Override
    public boolean hasPassLicense(int activityId) {
        return getPassPartnerService().hasPassLicense(Binder.getCallingUid(), activityId);
    }

    @Override
    public boolean initialize() {
        // Forwarded without caller identity, so the delegate cannot tell which client asked for
        // initialization.
        return getPassPartnerService().initialize();
    }

    @Override
    public byte[] p7Sign(String alias, byte[] tbs, byte[] time, String timePolicyOid, boolean detached, ParcelFileDescriptor output) {
        // The ParcelFileDescriptor from the caller is handed to the delegate as received; this
        // method neither reads nor closes it.
        return getPassPartnerService().p7Sign(Binder.getCallingUid(), alias, tbs, time, timePolicyOid, detached, output);
    }

    @Override
    public byte[] p7Verify(byte[] p7Signature, ParcelFileDescriptor input, byte[] time) {
        // Verification is forwarded without the caller's UID; the input descriptor is passed
        // through untouched.
        return getPassPartnerService().p7Verify(p7Signature, input, time);
    }

    @Override
    public boolean reset(int activityId) {
        return getPassPartnerService().reset(Binder.getCallingUid(), activityId);
    }

    @Override
    public boolean setAuthTypeInAuthenticate(String authenticatorId) {
        return getPassPartnerService().setAuthTypeInAuthenticate(Binder.getCallingUid(), authenticatorId);
    }

    @Override
    public boolean setPreferredAuthenticator(String authenticatorId) {
        return getPassPartnerService().setPreferredAuthenticator(Binder.getCallingUid(), authenticatorId);
    }

    @Override
    public byte[] sign(byte[] tbs) {
        return getPassPartnerService().sign(Binder.getCallingUid(), tbs);
    }

    @Override
    public void signInOperation(Intent intent, IPassListener listener) {
        // AssertionError is an Error rather than an Exception, so it is not one of the exception
        // types Binder writes back to a remote caller.
        throw new AssertionError("Deprecated API - signInOperation");
    }

    @Override
    public void startPassActivity(int activityId, String callUrl, IPassListener listener, byte[] clientId) {
        // This method returns nothing, so any outcome can reach the caller only through the
        // listener that the delegate receives.
        getPassPartnerService().startPassActivity(Binder.getCallingUid(), activityId, callUrl, listener, clientId);
    }

    @Override
    public void ticketOperation(int activityId, IPassListener listener, String ticket) {
        // Rejected with UnsupportedOperationException like the other unforwarded calls; the ticket
        // argument is ignored.
        throw new UnsupportedOperationException("ticketOperation is unsupported");
    }

    @Override
    public void ocspVerify(IPassListener listener, byte[] revocationList, int expectedStatus, String alias, String sessionToken) {
        getPassPartnerService().ocspVerify(Binder.getCallingUid(), listener, revocationList, expectedStatus, alias, sessionToken);
    }

    @Override
    public void deprecated_initDSV() {
        // Always throws AssertionError; no delegate call is made.
        throw new AssertionError("deprecated_initDSV");
    }

    @Override
    public void revokeCertificate(IPassListener listener, byte[] encrypted, int activityId, String issuer, byte[] alias) {
        getPassPartnerService().revokeCertificate(Binder.getCallingUid(), listener, encrypted, activityId, issuer, alias);
    }

    @Override
    public void update(IPassListener listener) {
        // Only the listener is forwarded; the delegate gets no caller UID for this call.
        getPassPartnerService().update(listener);
    }

    @Override
    public boolean deleteCertificate(byte[] extra, byte[] value) {
        // Both byte arrays go to the delegate as given, without the caller's identity.
        return getPassPartnerService().deleteCertificate(extra, value);
    }

    @Override
    public void deprecated_setDSVData() {
        // Always throws AssertionError, like the other deprecated calls.
        throw new AssertionError("deprecated_setDSVData");
    }

    @Override
    public byte[] encrypt(byte[] plainData) {
        // Encrypt is forwarded without a UID, whereas decrypt below passes one.
        return getPassPartnerService().encrypt(plainData);
    }

    @Override
    public byte[] decrypt(byte[] iv, byte[] encrypted, String sessionToken, byte[] issuer) {
        return getPassPartnerService().decrypt(Binder.getCallingUid(), iv, encrypted, sessionToken, issuer);
    }

    @Override
    public byte[] generateChallenge() {
        return getPassPartnerService().generateChallenge(Binder.getCallingUid());
    }

    @Override
    public String getStringAux(String key) {
        // Key lookup is forwarded with no caller identity attached.
        return getPassPartnerService().getStringAux(key);
    }

    @Override
    public boolean verify(byte[] challenge, byte[] signature) {
        // Challenge and signature are forwarded without the caller's UID, even though
        // generateChallenge receives one.
        return getPassPartnerService().verify(challenge, signature);
    }

    @Override
    public void deprecated_openDSVInputView() {
        // Always throws AssertionError without reaching the delegate.
        throw new AssertionError("deprecated_openDSVInputView");
    }

    @Override
    public void reissueCertificate(IPassListener listener, String conditions, String newPassword, String userId, int mode, String flags, byte[] securityToken) {
        // The caller's UID is prepended and all seven client arguments follow unchanged, in order.
        getPassPartnerService().reissueCertificate(Binder.getCallingUid(), listener, conditions, newPassword, userId, mode, flags, securityToken);
    }

    @Override
    public boolean discardSignPermissionEx(String token) {
        return getPassPartnerService().discardSignPermissionEx(Binder.getCallingUid(), token);
    }

    @Override
    public byte[] signEx(byte[] zipData, String key) {
        return getPassPartnerService().signEx(Binder.getCallingUid(), zipData, key);
    }

    @Override
    public void updateCertificate(IPassListener listener, String nonce, byte[] sessionData, String oldPassword, byte[] metadata) {
        // Forwarded with the caller's UID; any result must come back through the listener.
        getPassPartnerService().updateCertificate(Binder.getCallingUid(), listener, nonce, sessionData, oldPassword, metadata);
    }

    @Override
    public void issueCertificate(IPassListener listener, String certType, String certInfo, String subjectDn, int validityPeriod, String signatureAlgorithm, byte[] keySpec) {
        getPassPartnerService().issueCertificate(Binder.getCallingUid(), listener, certType, certInfo, subjectDn, validityPeriod, signatureAlgorithm, keySpec);
    }

    @Override
    public int getBiometricPromptType() {
        // Forwarded without caller identity.
        return getPassPartnerService().getBiometricPromptType();
    }

    @Override
    public Intent settingOperation(Intent intent) {
        // The Intent built by the delegate is returned to the caller as the result.
        return getPassPartnerService().settingOperation(Binder.getCallingUid(), intent);
    }
}
