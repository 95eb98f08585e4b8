/*
 * Activity that, once base setup in onCreate has run, sets RESULT_OK as its result and finishes,
 * logging the result code.
 */
package com.samsung.android.samsungpass.common.activity;

import android.os.Bundle;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;

public class SPassFwUpdateActivity extends SPassBaseActivity {

    private static final String TAG = "SPassFwUpdateActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ApplicationUtils.isMarketRelease(this)) {
            AppLog.i(TAG, "This apk doesn't contain framework apk or update is not required");
            setActivityResultAndFinish(RESULT_OK);
        } else {
            setActivityResultAndFinish(RESULT_OK);
        }
    }

    /**
     * Sets the result before calling finish() so the caller receives it.
     */
    private void setActivityResultAndFinish(int resultCode) {
        AppLog.i(TAG, "Set result : " + resultCode + "  Closing Activity");
        setResult(resultCode);
        finish();
    }

    @Override
    public void onDestroy() {
        AppLog.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
