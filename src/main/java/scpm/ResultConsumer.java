package scpm;

import java.util.function.Consumer;

/**
 * Receives the PkiResultFactory of an asynchronous product request.
 */
public abstract class ResultConsumer implements Consumer<PkiResultFactory> {
}
