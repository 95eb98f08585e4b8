package password.analysis;

import java.util.List;
import java.util.Map;

/** A keyboard graph with the counts that spatial guesses rest on. */
public class AdjacencyGraph extends Graph {

    public AdjacencyGraph(String name, Map<Character, List<String>> adjacency, boolean shift) {
        super(name, adjacency, shift);
    }

    /** The number of characters a spatial pattern can start from. */
    public int startingNodes() {
        return getAdjacency().size();
    }

    /** The mean number of neighbouring keys per character. */
    public double averageDegree() {
        double total = 0;
        for (List<String> neighbors : getAdjacency().values()) {
            for (String n : neighbors) {
                if (n != null) total++;
            }
        }
        return getAdjacency().isEmpty() ? 0 : total / getAdjacency().size();
    }
}
