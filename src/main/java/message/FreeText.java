package message;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.cmp.PKIFreeText;

/**
 * The free text of a CMP status. Each entry keeps the octets as they came (authorities may send
 * text in another charset than UTF-8).
 */
public class FreeText {

    private final PKIFreeText text;

    FreeText(PKIFreeText text) {
        this.text = text;
    }

    public int size() {
        return text.size();
    }

    public Entry getStringAt(int i) {
        return new Entry(text.getStringAtUTF8(i));
    }

    public static class Entry {
        private final byte[] octets;

        Entry(ASN1UTF8String s) {
            byte[] der;
            try {
                der = s.getEncoded();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // skip the tag and the length octets
            int header = (der[1] & 0x80) == 0 ? 2 : 2 + (der[1] & 0x7f);
            octets = Arrays.copyOfRange(der, header, der.length);
        }

        public byte[] getOctets() {
            return octets;
        }

        public String getString() {
            return new String(octets, StandardCharsets.UTF_8);
        }
    }
}
