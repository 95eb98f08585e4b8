package com.samsung.android.sdk.smp.common.util;

import com.samsung.android.sdk.smp.SmpException;

/**
 * The check every public SMP call runs first: the country is supported and no argument is null.
 */
public class ApiValidationCheckUtil {

    public static void checkSmpApiValidity() throws SmpException.IllegalStateException {
        if (!DeviceInfoUtil.isSupportCountryCode()) {
            throw new SmpException.IllegalStateException("not supported in this country");
        }
    }

    public static void checkSmpApiValidity(NamedArgument... args)
            throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        checkSmpApiValidity();
        for (NamedArgument arg : args) {
            if (arg.getValue() == null) {
                throw new SmpException.NullArgumentException(arg.getName() + " is null");
            }
        }
    }
}
