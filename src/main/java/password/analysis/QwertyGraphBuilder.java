/*
 * Makes GraphBuilder produce QwertyGraph layouts: createGraph returns a QwertyGraph with the given
 * name.
 */
package password.analysis;

import resources.StreamOpener;

public class QwertyGraphBuilder extends GraphBuilder {

  public QwertyGraphBuilder(String graphName, StreamOpener streamOpener) {
    super(graphName, streamOpener);
  }

  @Override
  public Graph.Layout createGraph(String name) {
    return new QwertyGraph(name);
  }

}
