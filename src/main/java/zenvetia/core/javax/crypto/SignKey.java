package zenvetia.core.javax.crypto;

import javax.crypto.SecretKey;

/** A secret key of this provider: algorithm name, "RAW" format and the key bytes. */
public interface SignKey extends SecretKey {
}
