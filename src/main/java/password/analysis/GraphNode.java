/*
 * An immutable x, y pair that serves as a map key, equal and with the same hash when both
 * coordinates match.
 */
package password.analysis;

/** A key position on a keyboard layout. */
public final class GraphNode {

    private final int x;
    private final int y;

    private GraphNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static GraphNode of(int x, int y) {
        return new GraphNode(x, y);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraphNode && ((GraphNode) o).x == x && ((GraphNode) o).y == y;
    }

    @Override
    public int hashCode() {
        // For (1, 2) this is 31*1+2 = 33; distinct nodes may share a hash, and equals tells them
        // apart.
        return 31 * x + y;
    }
}
