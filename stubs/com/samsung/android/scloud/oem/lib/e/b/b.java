// Stand-in for the Samsung Cloud OEM sync library's local record (minified name; the library is
// not served): a local row's id, its server id, modified time, deleted flag and table. b() gives
// the server id, making a new one for a row that has none yet.
package com.samsung.android.scloud.oem.lib.e.b;

import java.util.UUID;

public class b {
    private final long localId;
    private String serverId;
    private final long timestamp;
    private final boolean deleted;
    private final String table;

    public b(long localId, String serverId, long timestamp, boolean deleted, String table) {
        this.localId = localId;
        this.serverId = serverId;
        this.timestamp = timestamp;
        this.deleted = deleted;
        this.table = table;
    }

    public String b() {
        if (serverId == null) {
            serverId = UUID.randomUUID().toString();
        }
        return serverId;
    }
}
