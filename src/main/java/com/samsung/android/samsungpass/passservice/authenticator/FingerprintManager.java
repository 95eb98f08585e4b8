/*
 * Offers a process-wide fingerprint IAuthenticator whose one working call, getCharacteristics,
 * reads the sensor description from SemFingerprintManager and packs it into Intent extras. The
 * private constructor creates that manager with the application context when getInstance first
 * runs, and later calls reuse it. The remaining calls return false or do nothing.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import android.content.Intent;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

public class FingerprintManager extends IAuthenticator.Stub
{
    private static FingerprintManager INSTANCE = null;
    private static final String KEY_MAX_CNT = "key_max_cnt";
    private static final String KEY_SENSOR_AREA = "key_sensor_area";
    private static final String KEY_SENSOR_POSITION = "key_sensor_position";
    private static final String KEY_SENSOR_TYPE = "key_sensor_type";
    private final SemFingerprintManager mSemFingerprintManager;

    private FingerprintManager()
    {
        mSemFingerprintManager = SemFingerprintManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
    }

    public static synchronized FingerprintManager getInstance()
    {
        FingerprintManager fingerprintManager;
        synchronized (FingerprintManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new FingerprintManager();
            }
            fingerprintManager = INSTANCE;
        }
        return fingerprintManager;
    }

    @Override
    public boolean cancelIdentify()
    {
        // Always false; startIdentify never starts a session, so there is nothing to cancel.
        return false;
    }

    @Override
    public Intent getCharacteristics()
    {
        SemFingerprintManager semFingerprintManager = mSemFingerprintManager;
        // Either a missing manager or missing characteristics yields null instead of an Intent.
        if (semFingerprintManager == null)
        {
            return null;
        }
        SemFingerprintManager.Characteristics c = semFingerprintManager.getCharacteristics();
        if (c == null)
        {
            return null;
        }
        Intent ret = new Intent();
        // Extras are keyed by the KEY_ constants, one per characteristic: sensor type, position,
        // maximum fingerprint count and on-screen sensor area.
        ret.putExtra(KEY_SENSOR_TYPE, c.getSensorType());
        ret.putExtra(KEY_SENSOR_POSITION, c.getSensorPosition());
        ret.putExtra(KEY_MAX_CNT, c.getMaxFingerprintCount());
        ret.putExtra(KEY_SENSOR_AREA, c.getSensorAreaInDisplay());
        return ret;
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public boolean isSupported()
    {
        return false;
    }

    @Override
    public void startIdentify(Intent identifyArgs, IIdentifyListener intentListener)
    {
    }
}
