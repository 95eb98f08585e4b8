/*
 * Builds the app-wide PassComponent and runs each helper's setup once the process starts, unless
 * PassSdk reports itself installed; in that case nothing is set up and both static accessors have
 * nothing to return. onCreate publishes the instance in a static field that getAppContext reads,
 * and onTerminate clears it and shuts down the database and biometric manager.
 */
package com.samsung.android.samsungpass;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.passsdk.core.PassComponent;
import com.passsdk.core.PassSdk;
import com.samsung.android.samsungpass.db.Database;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Prefs;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.helper.request.RequestManager;
import com.samsung.android.samsungpass.helper.startup.StartupManager;

import java.lang.ref.WeakReference;

public class SPassApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Application appInstance = null;

    private PassComponent component;

    public static PassComponent getComponent(Context context) {
        return ((SPassApplication)context.getApplicationContext()).component;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!PassSdk.isInstalled(this)) {

            component = PassSdk.createComponent(this);

            // The class-object lock guards the static instance, and it is set before the helpers
            // below so that BiometricManager and Analytics receive a non-null appInstance.
            synchronized (SPassApplication.class) {
                appInstance = this;
            }

            AppInitializer.init();

            Prefs.init(new WeakReference<Context>(getApplicationContext()));

            BiometricManager.getInstance().init(appInstance);

            StartupManager.getInstance().start();

            RequestManager.getInstance().init();

            Analytics.init(appInstance);
        }
    }

    @Override
    public void onTerminate() {

        synchronized (SPassApplication.class) {
            appInstance = null;
        }

        Database.close();

        BiometricManager.getInstance().release();

        super.onTerminate();
    }

    /**
     * Requires onCreate to have run its setup and onTerminate not to have run yet; otherwise
     * appInstance is null and this throws NullPointerException.
     */
    public static Context getAppContext() {
        return appInstance.getApplicationContext();
    }
}
