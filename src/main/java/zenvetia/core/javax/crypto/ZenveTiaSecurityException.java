package zenvetia.core.javax.crypto;

/** Raised by the provider's engines when input does not fit the operation (for example padding). */
public class ZenveTiaSecurityException extends RuntimeException {

    public ZenveTiaSecurityException(String message) {
        super(message);
    }
}
