/*
 * Turns a flag word into readable text by taking the name of every map key whose bits are all set
 * in setting and joining the names with "|". A key of 0 always matches. Because a HashSet collects
 * the names, duplicates collapse and their order is unspecified. An empty map gives "".
 */
package com.sec.android.fido.uaf.message.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Joiner;

public class BitFields
{
    public static <T extends Number> String stringValueOf(final Map<T, String> osh, final int setting)
    {
        final Set<String> shs = new HashSet<String>();

        for (final T key : osh.keySet())
        {
            if ((key.intValue() & setting) == key.intValue())
            {
                final String sh = osh.get(key);
                if (sh != null)
                {
                    shs.add(sh);
                }
            }
        }

        return Joiner.on("|").join(shs);
    }
}
