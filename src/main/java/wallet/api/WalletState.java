/*
 * Wallet readiness states with string values. fromValue compares with TextUtils.equals, which
 * accepts null, so a null or unknown string returns null rather than a constant, and callers must
 * check for null.
 */
package wallet.api;

import android.text.TextUtils;

public enum WalletState {
    WALLET_APP_NOT_READY("wallet_app_not_ready"),
    SUSPEND_FMM_LOCK("suspend_fmm_lock"),
    SUSPEND_MANDATORY_UPDATE("suspend_mandatory_update"),
    SUSPEND_MANDATORY_TNC("suspend_mandatory_tnc"),
    WALLET_APP_READY("wallet_app_ready");

    public final String value;

    WalletState(String value) {
        this.value = value;
    }

    public static WalletState fromValue(String value) {
        for (WalletState walletState : WalletState.values()) {
            if (TextUtils.equals(walletState.getValue(), value)) {
                return walletState;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
