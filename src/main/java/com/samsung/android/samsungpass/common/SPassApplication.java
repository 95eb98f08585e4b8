/*
 * Runs the app's one-time startup. Unless a.a(Context) returns true or DiagMonProvider reports
 * that it was already created, onCreate keeps the helper and publishes this instance in a static
 * field. It then sets up migration, preferences, biometrics, core, requests and big-data logging,
 * installs a crash handler that is given the previous default handler, and runs the startup task
 * last. getContext and getHelper hand these results to other code, so both depend on onCreate
 * having taken the full path.
 */
package com.samsung.android.samsungpass.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.d.a.a;
import com.d.a.b;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.bigdata.DiagMonProvider;
import com.samsung.android.samsungpass.common.biometric.BiometricManager;
import com.samsung.android.samsungpass.common.request.RequestManager2;
import com.samsung.android.samsungpass.common.startup.StartupTask;
import com.samsung.android.samsungpass.core.CoreInitializer;
import com.samsung.android.samsungpass.migration.MigrationHelper;

import java.lang.ref.WeakReference;

public class SPassApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication = null;

    private b helper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Skip initialization when the library check is true or DiagMonProvider was created first
        if (a.a((Context) this) || DiagMonProvider.isCreated()) {
            // Returning here leaves both sApplication and helper null, so getContext throws a
            // NullPointerException and getHelper returns null.
            return;
        }
        helper = a.a(this);

        // set application instance
        synchronized (SPassApplication.class) {
            sApplication = this;
        }
        MigrationHelper.migrate();
        PreferenceStore.init(new WeakReference<Context>(getApplicationContext()));
        BiometricManager.getInstance().init();
        CoreInitializer.getInstance().init();
        RequestManager2.getInstance().init();
        //init bigdata
        BigDataLogger.setApplication(SPassApplication.sApplication);
        BigDataLogger.init();
        //Set uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new com.samsung.android.samsungpass.common.bigdata.CrashHandler(
                SPassApplication.this.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
        StartupTask.create(SPassApplication.sApplication).run();
    }

    @Override
    public void onTerminate() {
        synchronized (SPassApplication.class) {
            sApplication = null;
        }
        super.onTerminate();
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }

    public static b getHelper(Context context) {
        return ((SPassApplication) context.getApplicationContext()).helper;
    }
}
