/*
 * Declares the Authnr operations: context setup, permission and signature checks, challenge
 * retrieval, data wrapping and processing, descriptor upload, termination and two status queries.
 */
package auth.client;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.util.List;

public interface Authnr {
    void setContext(Context context);

    boolean verify(String type);

    byte[] getChallenge();

    boolean verifySignature(byte[] bytes, String type);

    List queryItems(String dir, String name);

    byte[] wrap(byte[] data);

    boolean initialize(ParcelFileDescriptor fd, long offset, long size);

    boolean isReady();

    byte[] process(byte[] data);

    boolean terminate();

    boolean isConnected();
}
