package errors;

import java.util.Arrays;

/**
 * Failure of a signing, cipher or certificate operation. The message is either plain text or a
 * message key (such as "sg.signer.failSign"), then followed by its arguments.
 */
public class SigningException extends CryptoException {

    public SigningException(String message) {
        super(message);
    }

    public SigningException(Throwable cause) {
        super(cause);
    }

    public SigningException(String message, Throwable cause) {
        super(message, cause);
    }

    public SigningException(String message, Object[] args) {
        this(message, args, null);
    }

    public SigningException(String message, Object[] args, Throwable cause) {
        super(message + " " + Arrays.toString(args), cause);
    }
}
