// Stand-in for the cloud service's sync SDK (not served here): the content of one synced record,
// its JSON and the files that go with it (name to path), if any.
package syncrecord;

import org.json.JSONObject;

import java.util.Map;

public class SyncRecordData {
    private final JSONObject jsonObject;
    private final Map<String, String> files;

    public SyncRecordData(JSONObject jsonObject, Map<String, String> files) {
        this.jsonObject = jsonObject;
        this.files = files;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
