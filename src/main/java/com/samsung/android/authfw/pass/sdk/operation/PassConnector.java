/*
 * Connects the process to a remote Pass service and hands its binder proxy to callers. getPass
 * runs start, which calls ensureServiceConnected. That method looks the binder up by name through
 * ServiceManager via reflection and probes it with getPassVersion. If the probe fails, it starts
 * the service with an explicit intent and polls the lookup for up to two seconds, registering a
 * death recipient once a binder appears. The package stored by the public start chooses the
 * component to launch, so that call must come first for a restart to succeed; binderDied clears
 * the cached proxy so the next getPass looks it up again.
 */
package com.samsung.android.authfw.pass.sdk.operation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassService;

import java.lang.reflect.Method;

/**
 * Implements DeathRecipient so that the death of the remote process clears the cached proxy
 * through binderDied.
 */
public class PassConnector implements IBinder.DeathRecipient {
    private static final String TAG = PassConnector.class.getSimpleName();

    private static final String PASS_SERVICE_NAME = "com.samsung.android.pass.IPassService";
    private static final String PASS_SERVICE_ACTION = "com.samsung.android.pass.IPassService";

    private static final String PASS_SERVICE_PACKAGE = "com.samsung.android.authfw";
    private static final String PASS_SERVICE_CLASS = "com.samsung.android.authfw.pass.PassService";
    private static final String PASS_SERVICE_N7_PACKAGE = "com.samsung.android.pass";
    private static final String PASS_SERVICE_N7_CLASS = "com.samsung.android.pass.PassJavaFramework";

    /**
     * Static monitor shared by every instance; waitForService holds it while it polls and sleeps
     * in timed waits.
     */
    private static Object mWaitLock = new Object();
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime in waitForService.
     */
    private static final long SERVICE_START_TIMEOUT = 2000;

    /**
     * Static and set only by the public start; while it is null or an unknown package,
     * startPassService returns false and no restart is attempted.
     */
    private static String mPassPackage = null;

    /**
     * Cached proxy; it is null before the first successful lookup and again after binderDied.
     */
    private IPassService mIPassService;
    private boolean mIsServiceConnected = false;

    /**
     * Initialize Pass with the given Pass package and connect to its service.
     *
     * @param context
     * @param passPackage package hosting the Pass service
     * @throws PassUnsupportedException if the package is null or the service cannot be connected
     */
    public void start(Context context, String passPackage) throws PassUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (passPackage == null) {
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }

        // Must be stored before ensureServiceConnected, because startPassService reads it to pick
        // the component to launch.
        mPassPackage = passPackage;

        boolean ret = ensureServiceConnected(context, true);
        if (ret == false) {
            SdkLog.e(TAG, "start : ensureServiceConnected failed");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /**
     * Initialize Pass.
     * If context is null, it is not initialized and an exception is thrown.
     *
     * @param context
     */
    private void start(Context context) {
        // Used by getPass; a failed connection is only logged here, and the caller detects it
        // through a null mIPassService.
        if (context == null) {
            throw new IllegalArgumentException("Context is null, Need Pass Initialize");
        }

        boolean ret = ensureServiceConnected(context, true);
        if (ret == false) {
            SdkLog.e(TAG, "start : ensureServiceConnected failed");
        }
    }

    /**
     * Synchronized on this instance so that concurrent getPass calls do not run lookups in
     * parallel. Returns true when the cached service answers the probe, or when the service was
     * started and, with wait set, its binder was found.
     */
    private synchronized boolean ensureServiceConnected(Context context, boolean wait) {
        boolean ret = true;

        // look up the service binder if not known yet
        if (mIPassService == null) {
            mIPassService = getPassService();
        }

        // check for service connection
        // if service is not connected, try to connect service
        if (isPassServiceAlive() == false) {
            // Reached only when there is no proxy or the probe reported a dead object.
            ret = startPassService(context);
            if (ret == false) {
                SdkLog.e(TAG, "startPassService failed");
                return false;
            }

            // With wait false, success is returned right after startService, before the binder is
            // published; both callers pass true.
            if (wait) {
                ret = waitForService();
                if (ret == false) {
                    SdkLog.e(TAG, "waitForService failed");
                    return false;
                }
            }

            SdkLog.v(TAG, "ensureServiceConnected succeeded");
            // Read only by finalize.
            mIsServiceConnected = true;
        }

        return ret;
    }

    private boolean startPassService(Context context) {
        String packageName;
        String className;

        // Maps the stored package to its service class; any other value, including null, means no
        // start attempt.
        if (PASS_SERVICE_PACKAGE.equals(mPassPackage)) {
            packageName = PASS_SERVICE_PACKAGE;
            className = PASS_SERVICE_CLASS;
        }
        else if (PASS_SERVICE_N7_PACKAGE.equals(mPassPackage)) {
            packageName = PASS_SERVICE_N7_PACKAGE;
            className = PASS_SERVICE_N7_CLASS;
        }
        else {
            return false;
        }

        Intent i = new Intent();
        i.setComponent(new ComponentName(packageName, className));
        i.setAction(PASS_SERVICE_ACTION);
        SdkLog.v(TAG, "Start Pass Service");

        // A non-null result only means the start request was accepted; the binder may not be
        // registered yet, which is why waitForService polls afterwards.
        ComponentName compName = context.startService(i);
        if (compName == null) {
            SdkLog.e(TAG, "Failed to startService");
            return false;
        }

        SdkLog.v(TAG, "startPassService Done");

        return true;
    }

    private IPassService getPassService() {
        IBinder binder;

        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);

            String serviceName = PASS_SERVICE_NAME;
            // Integer division of the uid, for example 1010123 / 100000 = 10, which gives a
            // service name with the suffix "_10"; any uid below 100000 yields 0, and the base name
            // is kept.
            int personaId = android.os.Process.myUid() / 100000;
            SdkLog.i(TAG, "personaId : " + personaId);

            if (personaId != 0) {
                serviceName = serviceName + "_" + personaId;
            }
            SdkLog.d(TAG, "[Service Name]" + serviceName);

            // getService is static, so the receiver passed to invoke is ignored. Reflection
            // failures are caught below and yield null, and asInterface of a null binder also
            // returns null.
            binder = (IBinder)getService.invoke(this, serviceName);

            return IPassService.Stub.asInterface(binder);
        } catch (Exception e) {
            SdkLog.e(TAG, "getPassService failed");
        }

        return null;
    }

    private boolean isPassServiceAlive() {
        IPassService service = mIPassService;
        if (service != null) {
            try {
                // Any call that completes shows the remote side is reachable; the version value
                // itself is discarded.
                service.getPassVersion();
                SdkLog.v(TAG, "PassService is alive");

                return true;
            } catch (RemoteException re) {
                // Only DeadObjectException counts as a dead service; any other RemoteException is
                // treated as alive.
                if (re instanceof DeadObjectException) {
                    SdkLog.v(TAG, "isPassServiceAlive : PassService died");
                } else {
                    SdkLog.v(TAG, "PassService is alive");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks the binder up about every 100 ms until it appears or 2000 ms have passed, so roughly
     * 20 attempts. A failed linkToDeath is only logged, and true is still returned.
     */
    private boolean waitForService() {
        long now = SystemClock.elapsedRealtime();
        final long deadline = now + SERVICE_START_TIMEOUT;

        while (true) {
            synchronized (mWaitLock) {
                mIPassService = getPassService();

                if (mIPassService != null) {
                    SdkLog.v(TAG, "waitForService : Pass Service started");
                    try {
                        // Registers this object so that binderDied runs when the service process
                        // dies.
                        mIPassService.asBinder().linkToDeath(this, 0);
                    } catch (RemoteException e) {
                        SdkLog.e(TAG, "linkToDeath failed");
                    } catch (NullPointerException e) {
                        SdkLog.e(TAG, "NullPointerException");
                    }

                    return true;
                }

                now = SystemClock.elapsedRealtime();
                if (now >= deadline) {
                    SdkLog.e(TAG, "waitForService : timeout");
                    return false;
                } else {
                    try {
                        SdkLog.v(TAG, "try to timed wait");
                        // wait releases mWaitLock during the 100 ms pause; an interrupt just leads
                        // to another lookup.
                        mWaitLock.wait(100);
                    } catch (InterruptedException e) {
                        // keep waiting;
                    }
                }
            }
        }
    }

    /**
     * Get the instance of PassConnector class.
     */
    public static PassConnector getInstance() {
        // The holder class is initialized on first use, so the single instance is created lazily
        // and once.
        return OperationsHolder.INSTANCE;
    }

    @Override
    public void binderDied() {
        // Clearing the proxy makes the next ensureServiceConnected look the binder up again
        // instead of probing a dead one.
        mIsServiceConnected = false;
        mIPassService = null;
        SdkLog.w(TAG, "binderDied : Pass Service died");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mIsServiceConnected) {
            mIsServiceConnected = false;
        }
    }

    /**
     * Holds the singleton instance of {@link PassConnector}.
     */
    private static class OperationsHolder {
        /**
         * Create instance of PassConnector class.
         */
        private static final PassConnector INSTANCE = new PassConnector();
    }

    public int getVersion(Context context) throws RemoteException {
        return getPass(context).getPassVersion();
    }

    /**
     * Tries to connect to the Pass service and returns it.
     * @param context
     * @return the {@link IPassService}
     * @throws RemoteException if it is not available
     */
    public IPassService getPass(Context context) throws RemoteException {
        // A failed connection does not throw here; the null check below turns a missing proxy into
        // a RemoteException.
        start(context);
        IPassService service = mIPassService;
        if (service == null) {
            throw new RemoteException("Pass service is not available");
        }
        return service;
    }
}
