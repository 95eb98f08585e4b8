// Stand-in for the cloud service's sync SDK (not served here), which the device's cloud app
// drives: the client side of a record sync that an app implements. The cloud app calls prepare,
// getHeader, getData or setData, then finish.
package syncclient;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import syncrecord.SyncHeader;
import syncrecord.SyncRecord;

public interface SyncClient {
    Bundle prepare(Context context, String type);

    void finish(Context context, String type, Bundle result);

    List<SyncHeader> getHeader(Context context, Bundle bundle);

    Map<String, String> getDownloadPathMap(Context context, List<SyncRecord> records);

    List<SyncRecord> getData(Context context, List<String> ids);

    boolean setData(Context context, List<SyncRecord> records, SyncCallback callback);
}
