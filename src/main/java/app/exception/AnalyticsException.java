/*
 * Checked exception for analytics failures that carries only a message.
 */
package app.exception;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
