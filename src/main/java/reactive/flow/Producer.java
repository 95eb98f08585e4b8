/*
 * Produces output and takes a CompletionListener to notify; may throw IOException.
 */
package reactive.flow;

import java.io.IOException;

public interface Producer {
     void produce(CompletionListener cl) throws IOException;
}
