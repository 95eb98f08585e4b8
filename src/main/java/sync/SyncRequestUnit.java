/*
 * Describes one sync request after policy evaluation. It records which level handles it, whether
 * the policy must be reloaded first, the throttle intervals, the changed data URI, and the content
 * ids split into cloud-handled and default groups. All fields are final and set once in the
 * constructor.
 */
package sync;

import android.net.Uri;

import java.util.List;

public class SyncRequestUnit {
    public final SyncPerformancePolicy.PolicyLevel policyLevel;
    public final boolean needVerification;
    public final long initialInterval;
    public final long interval;
    public final Uri dataUri;
    /**
     * The ids from the cidList constructor argument; batched and counted per id in
     * PendingRequest.addRequest.
     */
    public final List cloudCidList;
    /**
     * Collected into the batch's extra id set, without per-id counts.
     */
    public final List defaultCidList;

    public SyncRequestUnit(SyncPerformancePolicy.PolicyLevel policyLevel, boolean needVerification, long initialInterval, long interval, Uri dataUri, List cidList, List defaultCidList) {
        this.policyLevel = policyLevel;
        this.needVerification = needVerification;
        this.initialInterval = initialInterval;
        this.interval = interval;
        this.dataUri = dataUri;
        this.cloudCidList = cidList;
        this.defaultCidList = defaultCidList;
    }

    @Override
    public String toString() {
        return "LocalRequestUnit{policyLevel=" + this.policyLevel + ", isNeedVerification=" + this.needVerification + ", requestInitialInterval=" + this.initialInterval + ", requestInterval=" + this.interval + ", dataUri=" + this.dataUri + ", cloudPolicyCidList=" + this.cloudCidList + ", defaultPolicyCidList=" + this.defaultCidList + '}';
    }
}
