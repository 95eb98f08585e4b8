package exception;

import java.util.Arrays;

/**
 * Unchecked failure of a crypto set-up step. The message is a message key (such as
 * "sg.cipher.invalidAlgorithm"), followed by its arguments.
 */
public class CryptoRuntimeException extends RuntimeException {

    public CryptoRuntimeException(String message, Object[] args) {
        super(message + " " + Arrays.toString(args));
    }
}
