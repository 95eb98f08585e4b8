// Stand-in for the Samsung Cloud OEM sync library's sync client interface (minified name; the
// library is not served). The cloud app calls the app's implementation to list, read, write and
// delete the records it syncs; only the members the app implements are here.
package com.samsung.android.scloud.oem.lib.e.b;

import org.json.JSONObject;

import java.util.List;

public interface a {
    boolean ready();

    List<b> getLocalRecordList(String[] projection, String selection, String sortOrder);

    JSONObject getRecord(String table, long localId);

    boolean createRecord(String table, JSONObject values);

    boolean updateRecord(String table, JSONObject values, long localId);

    void deleteRecord(String table, long localId);

    void complete(String table, long localId, boolean success);

    long getLastSyncTime();

    void setLastSyncTime(long syncTime);

    String getModifiedTimeName();
}
