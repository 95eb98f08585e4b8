/*
 * Answers whether an extension id, or any entry of an extension list, belongs to a fixed set of
 * request ids or to a separate response set. The list checks skip null entries and call the
 * single-id checks, which return false for null, so a null list, null element or null id never
 * matches. Both sets are public static mutable HashSets, filled once by the static block.
 */
package com.sec.android.fido.uaf.message.internal.ext.sp;

import com.sec.android.fido.uaf.message.protocol.Extension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SpAsmExtensionId
{
    public static final String REGISTER_REQUEST_SAMREGREQDATA = "SAMREGREQDATA";
    public static final String AUTHENTICATE_REQUEST_SAMAUTHREQDATA = "SAMAUTHREQDATA";
    public static final String REQUEST_WRAPPEDDATA = "SAMWRAPPEDDATA";

    /**
     * Holds the three request ids added below; contains() compares by String equality, so case
     * matters.
     */
    public static Set<String> sSpExtReqCode = new HashSet<String>();
    public static Set<String> sSpExtResCode = new HashSet<String>();

    static
    {
        sSpExtReqCode.add(REGISTER_REQUEST_SAMREGREQDATA);
        sSpExtReqCode.add(AUTHENTICATE_REQUEST_SAMAUTHREQDATA);
        sSpExtReqCode.add(REQUEST_WRAPPEDDATA);
    }

    /**
     * Always throws AssertionError, so callers use only the static members.
     */
    public SpAsmExtensionId()
    {
        throw new AssertionError();
    }

    public static boolean containsRequest(String id)
    {
        return (id == null) ? false : sSpExtReqCode.contains(id);
    }

    public static boolean containsResponse(String id)
    {
        return (id == null) ? false : sSpExtResCode.contains(id);
    }

    public static boolean containsRequest(List<Extension> extensionList)
    {
        if (extensionList == null) { return false; }

        for (Extension ext : extensionList)
        {
            if (ext != null && containsRequest(ext.getId()))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean containsResponse(List<Extension> extensionList)
    {
        if (extensionList == null) { return false; }

        for (Extension ext : extensionList)
        {
            if (ext != null && containsResponse(ext.getId()))
            {
                return true;
            }
        }
        return false;
    }
}
