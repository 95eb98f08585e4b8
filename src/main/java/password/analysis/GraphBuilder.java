/*
 * Reads a layout text from the stream and places each key token on a grid by its row and column. A
 * subclass gives the Layout, which sets each row's indent, the order of the positions around a key
 * and whether shift applies. Each character of a token then maps to the list of tokens at those
 * positions, which becomes the AdjacencyGraph.
 */
package password.analysis;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import resources.StreamOpener;

/**
 * Builds a keyboard graph from a layout text: one line per row, keys as tokens of equal length
 * separated by one space, each row indented as the layout's reverseIndex gives.
 */
public abstract class GraphBuilder {

    private final String graphName;
    private final StreamOpener streamOpener;

    protected GraphBuilder(String graphName, StreamOpener streamOpener) {
        this.graphName = graphName;
        this.streamOpener = streamOpener;
    }

    public abstract Graph.Layout createGraph(String name);

    public AdjacencyGraph build() {
        Graph.Layout layout = createGraph(graphName);
        Map<GraphNode, String> positions = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(streamOpener.openStream(), StandardCharsets.UTF_8))) {
            String line;
            int y = 0;
            while ((line = reader.readLine()) != null) {
                int offset = 0;
                // A repeated token is located again from just after the last one, because offset
                // moves past each token found.
                for (String token : line.trim().split("\\s+")) {
                    if (token.isEmpty()) continue;
                    offset = line.indexOf(token, offset);
                    // Tokens are one space apart, so a column is token.length()+1 wide; with an
                    // indent of 1, 2-character tokens and a token at offset 7, x = (7-1)/3 = 2.
                    int x = (offset - layout.reverseIndex(y)) / (token.length() + 1);
                    positions.put(GraphNode.of(x, y), token);
                    offset += token.length();
                }
                y++;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<Character, List<String>> adjacency = new LinkedHashMap<>();
        for (Map.Entry<GraphNode, String> key : positions.entrySet()) {
            List<String> around = new ArrayList<>();
            for (GraphNode n : layout.neighbors(key.getKey())) {
                // A position with no key gives null here, so the list keeps one slot per direction
                // in the layout's order.
                around.add(positions.get(n));
            }
            // Both characters of a key, such as its unshifted and shifted one, share the same
            // list; a character found in two tokens keeps the later one.
            for (char c : key.getValue().toCharArray()) {
                adjacency.put(c, around);
            }
        }
        return new AdjacencyGraph(graphName, adjacency, layout.isKeyboardLayout());
    }
}
