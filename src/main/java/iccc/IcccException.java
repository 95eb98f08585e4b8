/*
 * Checked exception for ICCC response and device check failures; both constructors prefix the
 * message with a fixed library tag.
 */
package iccc;

public class IcccException extends Exception {
    public IcccException(String message) {
        super("com.samsung.android.iccclib:3:3.8: " + message);
    }

    public IcccException(String message, Throwable throwable) {
        super("com.samsung.android.iccclib:3:3.8: " + message, throwable);
    }
}
