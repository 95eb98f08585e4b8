package app.logging;

/**
 * A receiver of the app's log events.
 */
public interface LogListener {

    /**
     * Told about the events of one log writer.
     */
    interface EventCallback {
    }
}
