/*
 * Implements Authnr as a process-wide singleton that forwards each call to an AuthnrService binder
 * looked up by name through reflection. Each operation first resolves the service, which is cached
 * after the first successful lookup. It then makes one remote call and returns its result. A
 * missing service or a RemoteException is logged and turned into false or null, so callers cannot
 * tell a failed call from a negative answer. setContext must run before any operation, because
 * every operation reads the stored context first.
 */
package auth.client;

import android.content.Context;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import auth.service.AuthnrService;
import com.samsung.android.samsungpass.common.util.Logger2;

public final class AuthnrClient implements Authnr {
    public static final String TAG = "c";
    /**
     * Held weakly, so once the Context is garbage collected every operation fails in
     * requireContext with IllegalStateException.
     */
    public WeakReference contextRef;
    /**
     * Cached binder proxy, filled lazily by getAuthnrService and shared by all calls on the
     * singleton.
     */
    public AuthnrService authnrService = null;

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, and the JVM runs
     * that initialisation once, even under concurrent first calls.
     */
    public abstract static class InstanceHolder {
        public static final AuthnrClient INSTANCE = new AuthnrClient();

        public static AuthnrClient get() {
            return INSTANCE;
        }
    }

    public AuthnrClient() {
    }

    private Context requireContext() {
        if (contextRef.get() == null) {
            throw new IllegalStateException("invliad context");
        }
        return (Context) contextRef.get();
    }

    public static AuthnrClient getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean verify(String type) {
        // Same pattern as every operation below: resolve the service, return false if it is null,
        // and return false if the remote call throws RemoteException.
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return false;
        }

        try {
            return authnrService.checkPermission(type);
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return false;
    }

    @Override
    public boolean verifySignature(byte[] bytes, String type) {
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return false;
        }

        try {
            return authnrService.verifySignature(bytes, type);
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return false;
    }

    @Override
    public byte[] getChallenge() {
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return null;
        }

        try {
            return authnrService.getNonce();
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return null;
    }

    @Override
    public List queryItems(String dir, String name) {
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return null;
        }

        try {
            return authnrService.queryList(dir, name);
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return null;
    }

    /**
     * Null or empty input is rejected before any service lookup, so no binder call is made for it.
     */
    @Override
    public byte[] wrap(byte[] data) {
        if (data == null || data.length == 0) {
            Logger2.error(TAG, "input error");
            return null;
        }

        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return null;
        }

        try {
            return authnrService.encrypt(data);
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return null;
    }

    @Override
    public boolean initialize(ParcelFileDescriptor fd, long offset, long size) {
        try {
            // Checked before the service lookup, so a null descriptor never reaches the binder.
            if (fd == null) {
                Logger2.error(TAG, "parcelFileDescriptor is null");
                return false;
            }

            final AuthnrService authnrService = getAuthnrService(requireContext());
            if (authnrService == null) {
                Logger2.error(TAG, "AuthnrService is null");
                return false;
            }

            Logger2.info(TAG, "initialize ");
            try {
                return authnrService.uploadDescriptor(fd, offset, size);
            } catch (RemoteException e) {
                Logger2.error(TAG, "remote exception");
            }
            return false;
        } catch (UnsupportedOperationException e) {
            Logger2.exception(e);
            return false;
        }
    }

    @Override
    public boolean isReady() {
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return false;
        }

        try {
            return authnrService.isEnabled();
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return false;
    }

    @Override
    public boolean isConnected() {
        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return false;
        }

        try {
            return authnrService.isServiceReady();
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return false;
    }

    // Looks up the system binder through the hidden ServiceManager API.
    public final AuthnrService createAuthnrService() {
        try {
            // getService is static, so reflection ignores the receiver passed to invoke. A null
            // binder from the lookup makes the generated asInterface return null, which callers
            // then log as "AuthnrService is null".
            return AuthnrService.Stub.asInterface((IBinder) Class.forName("android.os.ServiceManager").getMethod("getService", new Class[]{String.class}).invoke(this, new Object[]{"SemAuthnrService"}));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger2.error(TAG, "getAuthnrService failed");
        }

        return null;
    }

    /**
     * A null result is not cached, so each later call retries the reflective lookup until it
     * succeeds; once set, the proxy is reused for the life of the singleton.
     */
    public final AuthnrService getAuthnrService(Context context) {
        if (authnrService == null) {
            authnrService = createAuthnrService();
        }
        return authnrService;
    }

    @Override
    public byte[] process(byte[] data) {
        // Same guard as wrap: null or zero-length data returns null without contacting the
        // service.
        if (data == null || data.length == 0) {
            Logger2.error(TAG, "input error");
            return null;
        }

        final AuthnrService authnrService = getAuthnrService(requireContext());
        if (authnrService == null) {
            Logger2.error(TAG, "AuthnrService is null");
            return null;
        }

        try {
            return authnrService.process(data);
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return null;
    }

    @Override
    public boolean terminate() {
        // The single try block covers the lookup and the remote terminate call, so a
        // RemoteException from either one yields false.
        try {
            Logger2.info(TAG, "close tzApp");
            final AuthnrService authnrService = getAuthnrService(requireContext());
            if (authnrService == null) {
                Logger2.error(TAG, "AuthnrService is null");
                return false;
            }

            return authnrService.terminate();
        } catch (RemoteException e) {
            Logger2.error(TAG, "remote exception");
        }

        return false;
    }
}
