package exceptions;

/**
 * A certificate's bytes could not be parsed. The message is a message key (such as
 * "sg.certificate.failCertificateDecoding").
 */
public class CertificateParseException extends Exception {

    public CertificateParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
