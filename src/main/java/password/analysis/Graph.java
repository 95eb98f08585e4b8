package password.analysis;

import java.util.List;
import java.util.Map;

/**
 * A keyboard graph: for each character, the keys around its key in a fixed direction order, null
 * where there is none; each key string holds its unshifted then its shifted character.
 */
public abstract class Graph {

    private final String name;
    private final Map<Character, List<String>> adjacency;
    private final boolean shift;

    protected Graph(String name, Map<Character, List<String>> adjacency, boolean shift) {
        this.name = name;
        this.adjacency = adjacency;
        this.shift = shift;
    }

    public String getName() {
        return name;
    }

    public Map<Character, List<String>> getAdjacency() {
        return adjacency;
    }

    /** True for a keyboard, whose keys have a shifted character. */
    public boolean hasShift() {
        return shift;
    }

    /** How keys are placed: the indent of each row, and the positions around a key. */
    public abstract static class Layout {

        private final String name;

        protected Layout(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /** The indent, in characters, of row index of the layout text. */
        public abstract int reverseIndex(int index);

        public abstract List<GraphNode> neighbors(GraphNode coord);

        public abstract boolean isKeyboardLayout();
    }
}
