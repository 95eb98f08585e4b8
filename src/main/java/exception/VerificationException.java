package exception;

/**
 * Failure of a signature verification step (init, update or verify).
 */
public class VerificationException extends errors.CryptoException {

    public VerificationException(String message) {
        super(message);
    }
}
