/*
 * Checked exception for this package's failures that can carry a string result code next to the
 * message; the code stays null unless the two-argument constructor is used.
 */
package com.zenbevex.fido.spass;

public class SpassException extends Exception {
    private static final long serialVersionUID = 1L;
    private String resultCode;

    public SpassException() {
    }

    public SpassException(String message) {
        super(message);
    }

    public SpassException(final String resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
