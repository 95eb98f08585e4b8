/*
 * Models a sync performance policy: a level per content id plus the intervals used to throttle
 * local sync requests. fromBundle builds one from a Bundle. A new instance starts with status
 * None, an empty map, an initial interval of 0 and an interval of 1000 ms.
 */
package sync;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SyncPerformancePolicy {
    public final Map<String, PolicyLevel> levelMap = new HashMap<>();
    public long initialInterval = 0;
    public long interval = 1000;
    public PolicyStatus status = PolicyStatus.None;

    /**
     * Marks the policy Loaded whatever the Bundle holds; missing keys simply leave the defaults in
     * place.
     */
    public static SyncPerformancePolicy fromBundle(Bundle data) {
        SyncPerformancePolicy policy = new SyncPerformancePolicy();
        policy.setStatus(SyncPerformancePolicy.PolicyStatus.Loaded);

        ArrayList<String> cidList = data.getStringArrayList("content_ids");
        ArrayList<Integer> levelList = data.getIntegerArrayList("policy_status_list");
        int cidSize = (Integer) Optional.ofNullable(cidList).map(ArrayList::size).orElse(0);
        int levelSize = (Integer) Optional.ofNullable(levelList).map(ArrayList::size).orElse(0);
        // Pairs the lists by index only when both are present, non-empty and of equal length. For
        // example, content_ids [a, b] with statuses [1] leaves the map empty.
        if (cidSize > 0 && cidSize == levelSize) {
            for (int i = 0; i < cidList.size(); ++i) {
                // Status 1 maps to Cloud and any other value maps to App. For example, [a, b] with
                // [1, 0] gives a→Cloud and b→App. A repeated id keeps its last level.
                PolicyLevel level = ((Integer) levelList.get(i)) == 1 ? PolicyLevel.Cloud : PolicyLevel.App;
                policy.levelMap.put((String) cidList.get(i), level);
            }
        }

        // Absent keys fall back to 0 for the initial interval and 1000 ms for the interval.
        policy.initialInterval = data.getLong("local_request_initial_interval", 0L);
        policy.interval = data.getLong("local_request_interval", 1000L);
        return policy;
    }

    public Map<String, PolicyLevel> getLevelMap() {
        return levelMap;
    }

    public long getLocalRequestInitialInterval() {
        return this.initialInterval;
    }

    public long getLocalRequestInterval() {
        return this.interval;
    }

    public PolicyStatus getStatus() {
        return this.status;
    }

    public void setStatus(PolicyStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SyncPerformancePolicy{levelMap=" + this.levelMap + ", localRequestInitialInterval=" + this.initialInterval + ", localRequestInterval=" + this.interval + ", status=" + this.status + '}';
    }

    public enum PolicyLevel {
        App,
        Cloud;
    }

    public enum PolicyStatus {
        None,
        Loading,
        Loaded,
        NotLoaded;
    }
}
