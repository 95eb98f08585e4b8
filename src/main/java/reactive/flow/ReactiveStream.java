/*
 * Marker interface that adds nothing to BaseStream, so BaseStream's contract applies unchanged.
 */
package reactive.flow;

import java.util.stream.BaseStream;

public interface ReactiveStream extends BaseStream {
}
