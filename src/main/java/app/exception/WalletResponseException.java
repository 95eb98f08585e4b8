package app.exception;

/** The wallet's provider is missing or answered in a form that cannot be read. */
public class WalletResponseException extends Exception {
    public WalletResponseException(String message) {
        super(message);
    }
}
