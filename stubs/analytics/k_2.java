// Stand-in for the phone maker's usage-analytics SDK (not served): the builder of the preference keys
// whose values are reported as the app's status (preference file name -> keys).
package analytics;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class k_2 {
    private final Map<String, Set<String>> prefs = new HashMap<>();

    public k_2 b(String prefName, String key) {
        prefs.computeIfAbsent(prefName, k -> new LinkedHashSet<>()).add(key);
        return this;
    }

    public Map<String, Set<String>> c() {
        return prefs;
    }
}
