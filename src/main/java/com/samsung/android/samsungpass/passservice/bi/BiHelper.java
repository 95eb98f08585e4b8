/*
 * Decides whether a partner logo may be shown for a calling package. The package must equal one of
 * three known names, and the certificate hash that PackageVerifier reports for the installed app
 * must match the hash stored for that name. Only then is the matching drawable decoded; any other
 * case yields null. One lazily created instance is shared.
 */
package com.samsung.android.samsungpass.passservice.bi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import java.util.HashMap;
import java.util.Map;

public class BiHelper {
    private final String TAG = BiHelper.class.getSimpleName();

    private static BiHelper sINSTANCE = null;

    /**
     * Each partner is a package name paired with its expected certificate hash string.
     */
    private static final String PKG_NAME_BAC = "com.infonow.bofa.spass";
    private static final String APP_HASH_BAC = "MjFrbUM4QU5hK0JJbDF1QjJMeW9HYnR2bkpTV2FPOWxvZ2JuNXc4RTBoUQ";

    private static final String PKG_NAME_WOORI_PAY = "com.wooribank.smart.dream";
    private static final String APP_HASH_WOORI_PAY = "dThhb0RncStseTk3Y2h3Si8yakZBR3VDb1JHMWZENjMwNThvNjBiOXNFQQ";

    /**
     * This pair's hash equals the one for the pair above, and both packages get the same logo
     * drawable.
     */
    private static final String PKG_NAME_WOORI = "com.wooribank.pib.smart";
    private static final String APP_HASH_WOORI = "dThhb0RncStseTk3Y2h3Si8yakZBR3VDb1JHMWZENjMwNThvNjBiOXNFQQ";

    /**
     * Package names mapped to hash strings, filled once by the static block below.
     */
    private static final Map<String, String> mPassBiDisplayist = new HashMap<>();

    static {
        mPassBiDisplayist.put("org.kftc.fido.lnk.lnk_app", "THpJMGVCUkNGaHFibEdwNmtla2l5MnBjQjMwNDlkZWZxQkoxRks4UnZuQQ");
        mPassBiDisplayist.put("com.sds.mms.ui", "UVNST1U3aXlMUnVJT1QrLzFIcVNNZURiWTRFbEdadFpwSHI2YnJyYVhLUQ");
    }

    public static synchronized BiHelper getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new BiHelper();
        }

        return sINSTANCE;
    }

    public Bitmap getPartnerBi(Context context, String pkg) {
        Bitmap bitmap = null;

        if (context == null) {
            PSLog.e(TAG, "context is null");
            return null;
        }

        if (pkg == null || pkg.length() == 0) {
            PSLog.e(TAG, "pkg is null");
            return null;
        }

        // Only one branch runs. A hash mismatch leaves bitmap null, and so does a null hash, since
        // equals on null is false. A package with the right name but another signing certificate
        // therefore gets no logo.
        if (PKG_NAME_BAC.equals(pkg)) {
            if (APP_HASH_BAC.equals(PackageVerifier.getAppCertificationHash(PKG_NAME_BAC))) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_bi_bac_logo_3x);
            }
        } else if (PKG_NAME_WOORI_PAY.equals(pkg)) {
            if (APP_HASH_WOORI_PAY.equals(PackageVerifier.getAppCertificationHash(PKG_NAME_WOORI_PAY))) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_kr_woori_bank);
            }
        } else if (PKG_NAME_WOORI.equals(pkg)) {
            if (APP_HASH_WOORI.equals(PackageVerifier.getAppCertificationHash(PKG_NAME_WOORI))) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_kr_woori_bank);
            }
        }

        return bitmap;
    }
}
