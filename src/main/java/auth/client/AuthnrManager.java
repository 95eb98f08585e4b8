/*
 * Wraps the AuthnrClient singleton behind a manager with its own singleton accessor, passing each
 * call straight through with no extra logic. The constructor hands the Context to the shared
 * client and logs this package's implementation version.
 */
package auth.client;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.util.List;

import com.samsung.android.samsungpass.common.util.Logger2;

public class AuthnrManager {
    public static final String TAG = "a";
    /**
     * This is the same client object for every manager, so constructing another manager replaces
     * the context used by all of them.
     */
    public final Authnr authnr = AuthnrClient.getInstance();
    public static AuthnrManager instance;

    public AuthnrManager(Context context) {
        authnr.setContext(context);
        // Read from the package manifest attributes; when none is recorded this is null and is
        // logged as the text "null".
        final String versionName = getClass().getPackage().getImplementationVersion();
        Logger2.info(TAG, "version:" + versionName);
    }

    public static AuthnrManager getInstance(Context context) {
        // Not synchronized, and the context of the first call wins; later calls get the existing
        // instance and their context argument is ignored.
        if (instance == null) instance = new AuthnrManager(context);
        return instance;
    }

    public boolean verify(String type) {
        return authnr.verify(type);
    }

    public byte[] getChallenge() {
        return authnr.getChallenge();
    }

    public List queryItems(String dir, String name) {
        return authnr.queryItems(dir, name);
    }

    public byte[] wrap(byte[] data) {
        return authnr.wrap(data);
    }

    public boolean initialize(ParcelFileDescriptor fd, long offset, long size) {
        return authnr.initialize(fd, offset, size);
    }

    public boolean isReady() {
        return authnr.isReady();
    }

    public byte[] processBytes(byte[] data) {
        return authnr.process(data);
    }

    public boolean shutdown() {
        return authnr.terminate();
    }

    public boolean isConnected() {
        return authnr.isConnected();
    }

    public boolean verifySignature(byte[] bytes, String type) {
        return authnr.verifySignature(bytes, type);
    }
}
