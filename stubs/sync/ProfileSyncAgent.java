// Stand-in for the Samsung Cloud settings library's sync agent (the library is not served, and
// the cloud app it talks to is not on this machine). Sync requests go through the first commit's
// SyncScheduleManager; the enabled state is kept here.
package sync;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class ProfileSyncAgent implements SyncAgent {

    private final Context context;
    private final Uri rpcUri;
    private final SyncScheduleManager scheduleManager;
    private boolean enabled;

    public ProfileSyncAgent(Context context, Uri rpcUri, String boxId, String authority, String tag) {
        this.context = context;
        this.rpcUri = rpcUri;
        this.scheduleManager = new SyncScheduleManager(context, rpcUri, authority);
    }

    /** Ready when the cloud's RPC provider is installed. */
    @Override
    public boolean isReady() {
        return context.getPackageManager().resolveContentProvider(rpcUri.getAuthority(), 0) != null;
    }

    @Override
    public Bundle getProfile() {
        Bundle profile = new Bundle();
        profile.putInt("precondition", isReady() ? 0 : 1);
        return profile;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void startConsent(Activity activity, int request) {
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public void requestSync(Uri dataUri, List list) {
        scheduleManager.submitRequest(dataUri, list);
    }

    @Override
    public void setAutoSync(boolean enable) {
    }

    @Override
    public void stop() {
    }
}
