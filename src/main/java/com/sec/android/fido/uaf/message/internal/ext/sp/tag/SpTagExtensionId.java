/*
 * Uses the same lookup scheme as the ASM extension id check, but over a different request set that
 * holds the two command ids. A null id, null list or null list element yields false, and the list
 * methods return true on the first id found in the set. The sets are public and mutable, so their
 * contents can change after the static block runs.
 */
package com.sec.android.fido.uaf.message.internal.ext.sp.tag;

import com.sec.android.fido.uaf.message.protocol.Extension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SpTagExtensionId
{
    public static final String REGISTER_COMMAND_SAMREGREQDATA = "SAM_REG_CMD_REQDATA";
    public static final String SIGN_COMMAND_SAMAUTHREQDATA = "SAM_SIG_CMD_REQDATA";

    public static Set<String> sSpTagExtCmdCode = new HashSet<String>();
    public static Set<String> sSpTagExtResCode = new HashSet<String>();

    static
    {
        sSpTagExtCmdCode.add(REGISTER_COMMAND_SAMREGREQDATA);
        sSpTagExtCmdCode.add(SIGN_COMMAND_SAMAUTHREQDATA);
    }

    /**
     * Instantiation always throws AssertionError.
     */
    public SpTagExtensionId()
    {
        throw new AssertionError();
    }

    public static boolean containsRequest(String id)
    {
        return (id == null) ? false : sSpTagExtCmdCode.contains(id);
    }

    public static boolean containsResponse(String id)
    {
        return (id == null) ? false : sSpTagExtResCode.contains(id);
    }

    /**
     * Example: a list of [null, an extension with id SAM_SIG_CMD_REQDATA] skips the null and
     * returns true on the second element.
     */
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
