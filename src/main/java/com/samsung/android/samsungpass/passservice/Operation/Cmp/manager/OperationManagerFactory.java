package com.samsung.android.samsungpass.passservice.Operation.Cmp.manager;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.IOperationManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.KicaOperationManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex.ZenbevexOperationManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class OperationManagerFactory {
    private static final String TAG = OperationManagerFactory.class.getSimpleName();

    /**
     * Maps a CA code to a manager: 32 gives ZenbevexOperationManager and 1 gives
     * KicaOperationManager. Every other value gives ErrorOperationManager, so the return is never
     * null.
     */
    public static IOperationManager makeCmpOperation(int caCode) {
        PSLog.i(TAG, "mco[" + caCode + "]");
        if (caCode == 32) {
            return new ZenbevexOperationManager();
        } else if (caCode == 1) {
            return new KicaOperationManager();
        }
        return new ErrorOperationManager();
    }
}
