// Stand-in for the phone maker's usage-analytics SDK (not served): the builder of an event log.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<String, String> log = new HashMap<>();

    public f_2 h(String eventId) {
        log.put("event", eventId);
        return this;
    }

    public f_2 j(String screenId) {
        log.put("screen", screenId);
        return this;
    }

    public f_2 f(Map<String, String> dimension) {
        log.putAll(dimension);
        return this;
    }

    public f_2 i(long value) {
        log.put("value", String.valueOf(value));
        return this;
    }

    public Map<String, String> a() {
        log.put("type", "event");
        return log;
    }
}
