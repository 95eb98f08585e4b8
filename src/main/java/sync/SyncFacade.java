/*
 * Exposes sync control through one ProfileSyncAgent, built in the constructor with the shared RPC
 * URI, the box id, the authority and a fixed caller tag. Every method delegates to that agent. The
 * three getters call it directly, while the four setters and actions skip the call when the public
 * agent field is null.
 */
package sync;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class SyncFacade {
    public SyncAgent agent;

    public SyncFacade(Context context, String boxId, String authority) {
        agent = new ProfileSyncAgent(context, RpcConstants.RPC_URI, boxId, authority, "[scsettingv2][2.0.35.0]");
    }

    public boolean isReady() {
        return agent.isReady();
    }

    public Bundle getProfileBundle() {
        return agent.getProfile();
    }

    public boolean isEnabled() {
        return agent.isEnabled();
    }

    public void setAutoSync(boolean enable) {
        if (agent != null) agent.setAutoSync(enable);
    }

    public void requestSync(Uri uri, List cidList) {
        if (agent != null) agent.requestSync(uri, cidList);
    }

    public void stop() {
        if (agent != null) agent.stop();
    }

    public void setEnabled(boolean enable) {
        if (agent != null) agent.setEnabled(enable);
    }

    /**
     * The int parameter, named boxId here, is passed to the agent as the request argument of
     * startConsent.
     */
    public void startConsent(Activity activity, int boxId) {
        if (agent != null) agent.startConsent(activity, boxId);
    }
}
