// Stand-in for the cloud service's sync SDK (not served here): one row of the app's table as the
// sync sees it. A row without a server id gets a new one here, which the app stores.
package syncadapter;

import java.util.UUID;

import syncrecord.SyncHeader;

public class LocalRecord {
    private final long localId;
    private final String serverId;
    private final long time;
    private final boolean deleted;
    private final String tableName;

    public LocalRecord(long localId, String serverId, long time, boolean deleted, String tableName) {
        this.localId = localId;
        this.serverId = serverId != null ? serverId : SyncHeader.createServerId(UUID.randomUUID().toString());
        this.time = time;
        this.deleted = deleted;
        this.tableName = tableName;
    }

    public String getServerId() {
        return serverId;
    }
}
