/*
 * Declares the sync agent contract: readiness, profile, enablement, consent flow, sync requests,
 * auto-sync toggling and stopping.
 */
package sync;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public interface SyncAgent {
    boolean isReady();

    Bundle getProfile();

    boolean isEnabled();

    void startConsent(Activity activity, int request);

    void setEnabled(boolean enable);

    void requestSync(Uri dataUri, List list);

    void setAutoSync(boolean enable);

    void stop();
}
