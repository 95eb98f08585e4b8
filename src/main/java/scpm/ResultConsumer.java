package scpm;

import java.util.function.Consumer;

/**
 * Consumer is raw here, so accept takes Object. This client passes it PkiResultFactory instances.
 */
public abstract class ResultConsumer implements Consumer {
}
