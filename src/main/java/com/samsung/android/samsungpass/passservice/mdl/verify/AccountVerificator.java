/*
 * Reports account state from which values the mDL settings hold: registration needs the device ID,
 * UID, CPub and DPub, and an existing account also needs the account-verified entry.
 */
package com.samsung.android.samsungpass.passservice.mdl.verify;

import com.samsung.android.samsungpass.passservice.mdl.crypto.MDLSettings;

public class AccountVerificator {

    private final MDLSettings mdlSettings;

    public AccountVerificator(MDLSettings mdlSettings) {
        this.mdlSettings = mdlSettings;
    }

    public boolean isAccountExist() {
        return mdlSettings.containsDeviceID()
                && mdlSettings.containsUID()
                && mdlSettings.containsCPub()
                && mdlSettings.containsDPub()
                && mdlSettings.containsAccountVerified();
    }

    /**
     * Omits the verified check, so a registered but unverified account returns true here and false
     * from isAccountExist.
     */
    public boolean isAccountRegistered() {
        return mdlSettings.containsDeviceID()
                && mdlSettings.containsUID()
                && mdlSettings.containsCPub()
                && mdlSettings.containsDPub();
    }
}
