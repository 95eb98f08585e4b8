/*
 * Keyboard layout in which every key has six grid neighbours, marked as a keyboard layout.
 */
package password.analysis;

import java.util.Arrays;
import java.util.List;

public class QwertyGraph extends Graph.Layout {

  public QwertyGraph(String name) {
    super(name);
  }

  @Override
  public int reverseIndex(int index) {
    return index - 1;
  }

  @Override
  public List<GraphNode> neighbors(GraphNode coord) {
    List<GraphNode> list = Arrays.asList(
      GraphNode.of(coord.x() - 1, coord.y()),
      GraphNode.of(coord.x(), coord.y() - 1),
      GraphNode.of(coord.x() + 1, coord.y() - 1),
      GraphNode.of(coord.x() + 1, coord.y()),
      GraphNode.of(coord.x(), coord.y() + 1),
      GraphNode.of(coord.x() - 1, coord.y() + 1)
    );
    return list;
  }

  @Override
  public boolean isKeyboardLayout() {
    return true;
  }

}
