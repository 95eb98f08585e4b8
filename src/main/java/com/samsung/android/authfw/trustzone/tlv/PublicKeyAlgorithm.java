/*
 * Public-key algorithm identifiers, with a range check that accepts only values from the lowest to
 * the highest defined constant; the throwing private constructor stops instantiation.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.HashMap;
import java.util.Map;

public final class PublicKeyAlgorithm
{
    private PublicKeyAlgorithm()
    {
        // Reached only through reflection, because the constructor is private.
        throw new AssertionError();
    }

    /**
     * With one constant, both bounds are 1, so contains(1) is true, contains(2) is false, and null
     * returns false before any unboxing.
     */
    public static boolean contains(Integer value)
    {
        return value != null
                && sLowerBound <= value && value <= sUpperBound;
    }

    public static final int PASS_PUBLIC_KEY_ALGORITHM_RSA_2048_RSASSA_PSS = 1;

    private static final int sLowerBound = PASS_PUBLIC_KEY_ALGORITHM_RSA_2048_RSASSA_PSS;
    private static final int sUpperBound = PASS_PUBLIC_KEY_ALGORITHM_RSA_2048_RSASSA_PSS;

    private static Map<Integer, String> sPublicKeyAlgorithm = new HashMap<>();
    static
    {
        sPublicKeyAlgorithm.put(PASS_PUBLIC_KEY_ALGORITHM_RSA_2048_RSASSA_PSS,
                               "PASS_PUBLIC_KEY_ALGORITHM_RSA_2048_RSASSA_PSS");
    }

}
