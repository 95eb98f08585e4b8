package reactive.flow;

import streams.BaseStream;

/**
 * Adds no members beyond those declared on BaseStream.
 */
public interface ReactiveStream extends BaseStream {
}
