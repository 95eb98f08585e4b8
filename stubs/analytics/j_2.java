// Stand-in for the phone maker's usage-analytics SDK (not served): the builder of a screen-view log.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    private final Map<String, String> log = new HashMap<>();

    public j_2 f(String screenId) {
        log.put("screen", screenId);
        return this;
    }

    public Map<String, String> a() {
        log.put("type", "screen");
        return log;
    }
}
