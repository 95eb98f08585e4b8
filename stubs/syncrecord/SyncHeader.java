// Stand-in for the cloud service's sync SDK (not served here): the header of one synced record,
// its server id, the app's local record id, its time and its status ("normal" or "delete").
package syncrecord;

public class SyncHeader {
    private final String id;
    private final String recordId;
    private final long timeStamp;
    private final String status;

    public SyncHeader(String id, String recordId, long timeStamp, String status) {
        this.id = id;
        this.recordId = recordId;
        this.timeStamp = timeStamp;
        this.status = status;
    }

    /** A server id made from a unique value, e.g. a random UUID. */
    public static String createServerId(String unique) {
        return unique.replace("-", "");
    }

    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }
}
