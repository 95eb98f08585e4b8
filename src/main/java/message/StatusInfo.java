package message;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;

/**
 * The certificate toolkit's view of a CMP PKIStatusInfo: the status, the number of the failure
 * bit that is set (bit 0 is badAlg) and the free text.
 */
public class StatusInfo {

    private final PKIStatusInfo info;

    private StatusInfo(PKIStatusInfo info) {
        this.info = info;
    }

    public static StatusInfo getInstance(Object o) {
        return o == null ? null : new StatusInfo(PKIStatusInfo.getInstance(o));
    }

    public BigInteger getStatus() {
        return info.getStatus();
    }

    /** The first failure bit that is set, or null when the status carries none. */
    public Integer getFailInfo() {
        ASN1BitString bits = info.getFailInfo();
        if (bits == null)
            return null;
        byte[] b = bits.getBytes();
        for (int i = 0; i < b.length * 8; i++) {
            if ((b[i / 8] & (0x80 >> (i % 8))) != 0)
                return i;
        }
        return null;
    }

    public FreeText getFreeText() {
        PKIFreeText text = info.getStatusString();
        return text == null ? null : new FreeText(text);
    }
}
