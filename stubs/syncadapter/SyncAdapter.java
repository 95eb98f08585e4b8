// Stand-in for the cloud service's sync SDK (not served here), which the device's cloud app
// drives: the record-store side of a table sync that an app implements.
package syncadapter;

import org.json.JSONObject;

import java.util.List;

public interface SyncAdapter {
    boolean ready();

    boolean isColdStartable();

    long getLastSyncTime();

    void setLastSyncTime(long time);

    String getModifiedTimeName();

    List<LocalRecord> getLocalRecordList(String[] serverIds, String selection, String projection, boolean isColdStart);

    JSONObject getRecord(String tableName, long localRecordId);

    boolean createRecord(String tableName, JSONObject record);

    boolean updateRecord(String tableName, JSONObject record, long localRecordId);

    void deleteRecord(String tableName, long localRecordId);

    void complete(String tableName, long localRecordId, boolean success);
}
