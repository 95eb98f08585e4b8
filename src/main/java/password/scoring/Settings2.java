package password.scoring;

import java.util.LinkedHashMap;
import java.util.Map;

import password.analysis.Graph;

/**
 * What the strength estimation works with: the ranked word lists (word to rank, 1 for the most
 * common) and the keyboard graphs, each under its name.
 */
public class Settings2 {

    private final Map<String, Map<String, Integer>> dictionaries;
    private final Map<String, Graph> graphs;

    public Settings2(Map<String, Map<String, Integer>> dictionaries, Map<String, Graph> graphs) {
        this.dictionaries = new LinkedHashMap<>(dictionaries);
        this.graphs = new LinkedHashMap<>(graphs);
    }

    public Map<String, Map<String, Integer>> getDictionaries() {
        return dictionaries;
    }

    public Map<String, Graph> getGraphs() {
        return graphs;
    }
}
