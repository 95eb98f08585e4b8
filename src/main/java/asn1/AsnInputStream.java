/*
 * Wraps Bouncy Castle's ASN1InputStream over a byte array so that callers can read DER objects
 * without handling a checked exception.
 */
package asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;

/** Reads DER objects from bytes; malformed input is an IllegalArgumentException. */
public class AsnInputStream {

    private final ASN1InputStream in;

    public AsnInputStream(byte[] data) {
        in = new ASN1InputStream(data);
    }

    public ASN1Primitive readObject() {
        try {
            return in.readObject();
        } catch (IOException e) {
            // The IOException is kept as the cause of the new exception.
            throw new IllegalArgumentException("malformed DER: " + e.getMessage(), e);
        }
    }
}
