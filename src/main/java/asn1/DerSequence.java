package asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/** A DER sequence whose encoding the toolkit takes without an IOException to handle. */
public class DerSequence extends DERSequence {

    public DerSequence(ASN1EncodableVector v) {
        super(v);
    }

    @Override
    public byte[] getEncoded() {
        try {
            return super.getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
