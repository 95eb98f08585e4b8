/*
 * Process-wide singleton that finds the remote pass service, starts it when needed and hands out
 * its IPassService interface. start first checks the device and two required packages.
 * ensureServiceConnected then looks the binder up by name through the hidden ServiceManager and
 * probes it with getPassVersion. If the binder is not alive, it starts the service by explicit
 * intent and polls for the binder for up to five seconds. When polling finds the binder, the
 * connector links itself to the binder's death, which clears the cached interface so the next call
 * looks it up again. getPass and addDeathRecipient both call start, so each request and each
 * callback registration repeats the checks and may wait.
 */
package com.samsung.android.authfw.pass.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassService;
import com.samsung.android.sdk.SsdkVendorCheck;

import java.lang.reflect.Method;

public class PassConnector implements IBinder.DeathRecipient {
    private static final String TAG = PassConnector.class.getSimpleName();
    /**
     * Static lock used only as the object waited on between polls in waitForService.
     */
    private static final Object mWaitLock = new Object();
    /**
     * Shared cached interface: written under the instance lock in ensureServiceConnected, under
     * mWaitLock in waitForService, and with no lock in binderDied.
     */
    private IPassService mIPassService;
    /**
     * Set only when ensureServiceConnected had to start the service; cleared on binder death or
     * finalization.
     */
    private boolean mIsServiceConnected = false;
    private static final String PASS_SERVICE_ACTION = "com.samsung.android.pass.IPassService";
    private static final String PASS_SERVICE_PACKAGE = "com.samsung.android.authfw";
    private static final String PASS_SERVICE_CLASS = "com.samsung.android.authfw.pass.PassService";
    private static final String PASS_SERVICE_NAME = "com.samsung.android.pass.IPassService";
    private static final String PASS_APPLICATION_PACKAGE = "com.samsung.android.samsungpass";

    public static final int VERSION_TOGGLE_AUTH_TYPE = 103700000;

    /**
     * Throws DEVICE_NOT_SUPPORTED at the first failing check: vendor device, then the service
     * package, then the app package.
     */
    private static void checkSamsungPassSupported(Context context) throws PassUnsupportedException {
        if (!SsdkVendorCheck.isSamsungDevice()){
            SdkLog.e(TAG, "This is not samsung device!");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }

        if (!isExistPackage(context, PASS_SERVICE_PACKAGE)) {
            SdkLog.e(TAG, "Device not supported - AuthFramework");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }

        if (!isExistPackage(context, PASS_APPLICATION_PACKAGE)) {
            SdkLog.e(TAG, "Device not supported - Samsung Pass Application");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /**
     * Equal versions count as supported, e.g. installed 200 against required 200 gives true and
     * 199 gives false. A missing package is logged and gives false.
     */
    public static boolean isSupportedFWVersion(Context context, int versionCode) {

        boolean isSupport = false;

        try {
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(
                            PASS_SERVICE_PACKAGE, PackageManager.GET_META_DATA);
            if ( info.versionCode >= versionCode) {
                isSupport = true;
            }else{
                SdkLog.w(TAG, "Not supported function");
            }
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return isSupport;
    }

    /**
     * Trims the name before lookup; a NameNotFoundException or a null PackageInfo both yield
     * false.
     */
    private static boolean isExistPackage(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName.trim(), PackageManager.GET_META_DATA);

            if (info == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }

        return false;
    }

    /**
     * Unsupported-device errors are logged; without a service this throws RemoteException.
     */
    public IPassService getPass(Context context) throws RemoteException {
        // Even when start fails, a previously cached interface is still returned.
        try {
            start(context);
        } catch (PassUnsupportedException e) {
            SdkLog.e(TAG, e.getMessage() );
        }
        IPassService service = this.mIPassService;
        if (service == null) {
            throw new RemoteException("Pass service is not available");
        }
        return service;
    }

    /**
     * Blocking mode makes a freshly started service be awaited on the calling thread for up to
     * about five seconds.
     */
    public void start(Context context) throws PassUnsupportedException {
        checkSamsungPassSupported(context);
        if (!ensureServiceConnected(context, true)) {
            SdkLog.e(TAG, "start : ensureServiceConnected failed");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /**
     * Synchronized on the instance, so concurrent callers do not start and await the service
     * twice. With blocking false, a started service counts as connected before its binder is
     * found.
     */
    private synchronized boolean ensureServiceConnected(Context context, boolean blocking) throws SecurityException {
        // Looked up only when nothing is cached. A cached but dead binder fails the probe below,
        // so the service is started and waitForService replaces it.
        if (this.mIPassService == null) {
            this.mIPassService = getPassService();
        }
        if (isPassServiceAlive()) {
            return true;
        }
        if (!startPassService(context)) {
            SdkLog.e(TAG, "startPassService failed");
            return false;
        }
        if (blocking && !waitForService()) {
            SdkLog.e(TAG, "waitForService failed");
            return false;
        }
        SdkLog.v(TAG, "ensureServiceConnected succeeded");
        this.mIsServiceConnected = true;
        return true;
    }

    private boolean startPassService(Context context) throws SecurityException {
        Intent passServiceIntent = new Intent();
        passServiceIntent.setComponent(new ComponentName(PASS_SERVICE_PACKAGE, PASS_SERVICE_CLASS));
        passServiceIntent.setAction(PASS_SERVICE_ACTION);
        SdkLog.v(TAG, "Start Pass Service");
        // startService returns null when the target service cannot be found; a SecurityException
        // from it reaches the caller.
        if (context.startService(passServiceIntent) == null) {
            SdkLog.e(TAG, "Failed to startService");
            return false;
        }
        SdkLog.v(TAG, "startPassService Done");
        return true;
    }

    /**
     * Reaches ServiceManager.getService by reflection; any failure, or no registered service,
     * gives null rather than an exception.
     */
    private IPassService getPassService() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);

            // Android uids span 100000 per user, so dividing gives the user id. For example, uid
            // 1010123 gives 10; the primary user gives 0 and keeps the plain name.
            int personaId = android.os.Process.myUid() / 100000;

            SdkLog.i(TAG ,"personaId : "+ personaId);
            String serviceName = PASS_SERVICE_NAME;
            // other users reach their own service instance, named with the user id suffix
            if (personaId != 0) {
                serviceName += "_" + personaId;
            }
            SdkLog.d(TAG, "[Service Name]"+ serviceName);

            return IPassService.Stub.asInterface(
                    (IBinder) getServiceMethod.invoke(this, serviceName)
            );

        } catch (Exception e) {
            SdkLog.e(TAG, "getPassService failed");
            return null;
        }
    }

    /**
     * A null cache counts as dead. Only DeadObjectException marks the binder dead; any other
     * RemoteException from the probe is treated as alive.
     */
    private boolean isPassServiceAlive() {
        IPassService service = this.mIPassService;
        if (service != null) {
            try {
                service.getPassVersion();
                SdkLog.v(TAG, "PassService is alive");
                return true;
            } catch (RemoteException e) {
                if (e instanceof DeadObjectException){
                    SdkLog.v(TAG, "isPassServiceAlive : PassService died");
                }else{
                    SdkLog.v(TAG, "PassService is alive");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls the lookup about every 100 ms until the binder appears or 5000 ms of elapsed realtime
     * pass, roughly 50 tries. Elapsed realtime is unaffected by wall-clock changes. Failures of
     * initialize are only logged and still count as success.
     */
    private boolean waitForService() {
        long timeout = SystemClock.elapsedRealtime() + 5000;
        do {
            synchronized (mWaitLock) {
                this.mIPassService = getPassService();
                if (this.mIPassService != null) {
                    SdkLog.v(TAG, "waitForService : Pass Service started");
                    try {
                        // The connector is linked only here; a binder found alive directly in
                        // ensureServiceConnected is not linked to it.
                        this.mIPassService.asBinder().linkToDeath(this, 0);
                    } catch (RemoteException e) {
                        SdkLog.e(TAG, "linkToDeath failed");
                    } catch (NullPointerException e) {
                        SdkLog.e(TAG, "NullPointerException");
                    }
                    try {
                        this.mIPassService.initialize();
                    } catch (RemoteException e) {
                        SdkLog.e(TAG, "initialize failed");
                    }
                    return true;
                } else if (SystemClock.elapsedRealtime() < timeout) {
                    try {
                        SdkLog.v(TAG, "try to timed wait");
                        // wait releases mWaitLock during the pause; an interrupt only ends this
                        // pause early, and polling continues.
                        mWaitLock.wait(100);
                    } catch (InterruptedException e) {
                    }
                } else {
                    SdkLog.e(TAG, "waitForService : timeout");
                    return false;
                }
            }
        } while (true);
    }

    /**
     * Holder idiom: the instance is created on first call, and class initialization makes that
     * creation thread-safe without locking.
     */
    public static PassConnector getInstance(){
        return OperationsHolder.INSTANCE;
    }

    private static class OperationsHolder {
        private static final PassConnector INSTANCE = new PassConnector();
    }

    /**
     * Clearing the cache makes the next ensureServiceConnected look the binder up again instead of
     * probing a dead one.
     */
    @Override
    public void binderDied() {
        this.mIsServiceConnected = false;
        this.mIPassService = null;
        SdkLog.w(TAG, "binderDied : Pass Service died");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.mIsServiceConnected) {
            this.mIsServiceConnected = false;
        }
    }

    /**
     * If start fails, the recipient is linked to any cached binder or to none at all, with only a
     * log entry.
     */
    public void addDeathRecipient(Context context, IBinder.DeathRecipient deathRecipient) {
        SdkLog.v(TAG ,"addDeathRecipient");
        try {
            start(context);
        } catch (PassUnsupportedException e) {
            SdkLog.e(TAG, "PassUnsupportedException(" + e.getMessage() + ")");
        }

        if (this.mIPassService != null) {
            try {
                this.mIPassService.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                SdkLog.e(TAG, "linkToDeath failed");
            } catch (NullPointerException e) {
                SdkLog.e(TAG, "NullPointerException");
            }
        }
    }

    /**
     * Unlinks from the currently cached binder; any exception, including the NullPointerException
     * when none is cached, is logged and ignored.
     */
    public void removeDeathRecipient(IBinder.DeathRecipient deathRecipient) {
        SdkLog.v(TAG ,"removeDeathRecipient");
        try {
            this.mIPassService.asBinder().unlinkToDeath(deathRecipient, 0);
        } catch (Exception e){
            SdkLog.e(TAG, e.getMessage());
        }
    }
}
