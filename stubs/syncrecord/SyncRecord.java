// Stand-in for the cloud service's sync SDK (not served here): one synced record, its header and
// its content.
package syncrecord;

public class SyncRecord {
    private final SyncHeader header;
    private final SyncRecordData recordData;

    public SyncRecord(SyncHeader header, SyncRecordData recordData) {
        this.header = header;
        this.recordData = recordData;
    }

    public SyncHeader getHeader() {
        return header;
    }

    public SyncRecordData getRecordData() {
        return recordData;
    }
}
