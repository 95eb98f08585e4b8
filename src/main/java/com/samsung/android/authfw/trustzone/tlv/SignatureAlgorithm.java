/*
 * Signature algorithm identifiers with a bounds-based membership test; a throwing private
 * constructor blocks instances.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.HashMap;
import java.util.Map;

public final class SignatureAlgorithm
{
    private SignatureAlgorithm()
    {
        throw new AssertionError();
    }

    /**
     * The Short is unboxed and widened to int for the comparison, and the null test comes first so
     * that a null argument returns false instead of throwing.
     */
    public static boolean contains(Short value)
    {
        return value != null
                && sLowerBound <= value && value <= sUpperBound;
    }

    public static final int PASS_SIGNATURE_ALGORITHM_RSASSA_PSS_SHA256 = 1;

    private static final int sLowerBound = PASS_SIGNATURE_ALGORITHM_RSASSA_PSS_SHA256;
    private static final int sUpperBound = PASS_SIGNATURE_ALGORITHM_RSASSA_PSS_SHA256;

    private static Map<Integer, String> sSignatureAlgorithm = new HashMap<>();
    static
    {
        sSignatureAlgorithm.put(PASS_SIGNATURE_ALGORITHM_RSASSA_PSS_SHA256,
                               "PASS_SIGNATURE_ALGORITHM_RSASSA_PSS_SHA256");
    }

}
