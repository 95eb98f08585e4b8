/*
 * Single entry point for pass authenticator state, delegating enable, prefer, register and the
 * lists to PassAuthenticators and usage counts to PassAuthenticatorCounter. One instance is
 * created lazily. reset swaps in a fresh instance with new delegates, while references already
 * taken from getInstance keep the old one. Count maps can be read and written directly or packed
 * into Intent extras keyed by each pass authenticator name.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import android.content.Intent;
import android.provider.Settings;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class PassAuthenticatorManager {
    private static final String TAG = PassAuthenticatorManager.class.getSimpleName();

    private static PassAuthenticatorManager INSTANCE = null;
    private final PassAuthenticators mPassAuthenticators;
    private final PassAuthenticatorCounter mPassAuthenticatorCounter;


    private PassAuthenticatorManager() {
        mPassAuthenticators = new PassAuthenticators();
        mPassAuthenticatorCounter = new PassAuthenticatorCounter();
    }

    public static synchronized PassAuthenticatorManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PassAuthenticatorManager();
        }
        return INSTANCE;
    }

    /**
     * Synchronized with getInstance, so a caller gets either the old instance or the new one.
     */
    public static synchronized void reset() {
        PSLog.w(TAG, "reset");
        INSTANCE = new PassAuthenticatorManager();
    }

    /**
     * Unsupported names return false here, while enable and setPrefer go through
     * Preconditions.checkArgument against the FIDO authenticator list instead.
     */
    public boolean deregister(String authenticator) {
        // Membership is checked before setRegister, so an unknown name changes nothing.
        if (!mPassAuthenticators.getSupportedAuthenticatorList().contains(authenticator)) {
            PSLog.w(TAG, "Not Supported Authenticator [" + authenticator + "]");
            return false;
        }
        mPassAuthenticators.setRegister(authenticator, false);
        return true;
    }

    /**
     * Returns true whenever the precondition passes; this method never returns false.
     */
    public boolean enable(String authenticator, boolean isEnable) {
        Preconditions.checkArgument(AuthenticatorType.getFidoAuthenticator().contains(authenticator), "Not Supported Authenticator [" + authenticator + "]");
        mPassAuthenticators.setEnable(authenticator, isEnable);
        return true;
    }

    /**
     * Returns the secure setting "biometrics_prompt_type" when it is non-zero. A value of 0, or a
     * missing setting, triggers a choice from enrolled biometrics. With sales code "DCM" and a
     * fingerprint enrolled the result is 1. Otherwise iris and face both enrolled give 8, iris
     * alone 4, fingerprint 1, face 2, and nothing enrolled -2. If reading the setting throws,
     * preferType stays -2, the fallback is skipped and -2 is returned.
     */
    public int getBiometricPromptType(){
        int preferType = -2;
        try {
            preferType = Settings.Secure.getInt(SamsungPassApplicationContext.getApplicationContext()
                    .getContentResolver(), "biometrics_prompt_type", 0);
            PSLog.i(TAG, "BiometricsPrompt Preferred type = " + preferType);
        } catch (Exception e) {
            PSLog.w(TAG, "Failed to read preferred type : ", e);
        }

        if(preferType == 0){
            preferType = -2;
            if("DCM".equals(SystemProperties.getSalesCode())) {
                SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(
                        SamsungPassApplicationContext.getApplicationContext());
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    preferType = 1;
                    return preferType;
                }
            }

            SemIrisManager irisManager = SemIrisManager.getInstance(
                    SamsungPassApplicationContext.getApplicationContext());
            SemBioFaceManager faceManager = SemBioFaceManager.createInstance(
                    SamsungPassApplicationContext.getApplicationContext());
            if(irisManager!= null && irisManager.hasEnrolledIris()
                    && faceManager != null && faceManager.hasEnrolledFaces()){
                preferType = 8;
            }else if(irisManager != null && irisManager.hasEnrolledIris()){
                preferType = 4;
            }else {
                SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(
                        SamsungPassApplicationContext.getApplicationContext());
                if(fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()){
                    preferType = 1;
                }else if (faceManager != null && faceManager.hasEnrolledFaces()){
                    preferType = 2;
                }else{
                    PSLog.w(TAG, "Failed to set preferred type");
                }
            }
        }

        return preferType;

    }

    /**
     * Hands out the counter's live cache, so edits to it are not persisted until the map is passed
     * back through setCount.
     */
    public Map<String, Integer> getCount() {
        return mPassAuthenticatorCounter.getAuthenticatorCount();
    }

    /**
     * Each pass authenticator gets one extra; a name absent from the cache is put as a null
     * Serializable.
     */
    public Intent getCountByIntent() {
        Map<String, Integer> map = mPassAuthenticatorCounter.getAuthenticatorCount();
        Intent i = new Intent();
        for(String auth : AuthenticatorType.getPassAuthenticators()){
            i.putExtra(auth, (Serializable) map.get(auth));
        }
        return i;
    }

    public List<String> getEnabledAuthenticatorList() {
        return mPassAuthenticators.getEnabledAuthenticatorList();
    }

    public List<String> getEnabledLocalAuthenticatorList() {
        return mPassAuthenticators.getEnabledLocalAuthenticatorList();
    }

    public List<String> getEnrolledAuthenticatorList() {
        return mPassAuthenticators.getEnrolledAuthenticatorList();
    }

    public List<String> getRegisteredAuthenticatorList() {
        return mPassAuthenticators.getRegisteredAuthenticatorList();
    }

    public List<String> getSupportedAuthenticatorList() {
        return mPassAuthenticators.getSupportedAuthenticatorList();
    }

    public boolean isEnabled(String authenticator) {
        return mPassAuthenticators.isEnabled(authenticator);
    }

    /**
     * Mirror of deregister: an unsupported name returns false, otherwise the registration flag is
     * set.
     */
    public boolean register(String authenticator) {
        if (!mPassAuthenticators.getSupportedAuthenticatorList().contains(authenticator)) {
            PSLog.w(TAG, "Not Supported Authenticator [" + authenticator + "]");
            return false;
        }
        mPassAuthenticators.setRegister(authenticator, true);
        return true;
    }

    public void setCount(Map<String, Integer> count) {
        mPassAuthenticatorCounter.setAuthenticatorCount(count);
    }

    /**
     * Extras missing from the Intent read as 0, so a value is stored for every pass authenticator,
     * and the new map replaces the whole cache.
     */
    public void setCountByIntent(@NonNull Intent i) {
        Map<String, Integer> map = new HashMap<>();
        for(String auth : AuthenticatorType.getPassAuthenticators()){
            map.put(auth, i.getIntExtra(auth, 0));
        }
        mPassAuthenticatorCounter.setAuthenticatorCount(map);
    }

    /**
     * Same precondition as enable; on success the preferred authenticator is recorded and true is
     * returned.
     */
    public boolean setPrefer(String authenticator) {
        Preconditions.checkArgument(AuthenticatorType.getFidoAuthenticator().contains(authenticator), "Not Supported Authenticator [" + authenticator + "]");
        mPassAuthenticators.setPrefer(authenticator);
        return true;
    }

}
