// Stand-in for the phone maker's usage-analytics SDK (not served; its collecting service can't be
// had here): keeps the logs it is sent in memory instead of uploading them.
package analytics;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class l_2 {
    private static final l_2 INSTANCE = new l_2();

    private c_2 configuration;
    private final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());
    private Map<String, Set<String>> statusPrefs = Collections.emptyMap();

    public static void h(Application application, c_2 configuration) {
        INSTANCE.configuration = configuration;
    }

    public static l_2 b() {
        return INSTANCE;
    }

    /** Sends one log: 0 when it is kept, -1 before the configuration or without the user's agreement. */
    public int g(Map<String, String> log) {
        c_2 conf = configuration;
        if (conf == null || (conf.agreement != null && !conf.agreement.isAgreed())) {
            return -1;
        }
        logs.add(log);
        return 0;
    }

    public void f(Map<String, Set<String>> prefs) {
        statusPrefs = prefs;
    }

    /** Deletes the logs kept so far. */
    public void a() {
        logs.clear();
    }
}
