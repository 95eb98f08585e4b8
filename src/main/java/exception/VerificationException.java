package exception;

/**
 * Failure of a signature verification step (init, update or verify).
 */
public class VerificationException extends Exception {

    public VerificationException(String message) {
        super(message);
    }
}
