/*
 * Keeps two sets of extension id strings, one for requests and one for responses, and answers
 * whether a single id, or any extension in a list, belongs to a set. The response set gets its one
 * id when the class loads. Nothing shown adds to the request set, so the request checks return
 * false until other code fills that public set.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

import com.sec.android.fido.uaf.message.protocol.Extension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SecTagExtensionId {
    public static final String AST_RESPONSE_VIFP = "SEC_EXT_AST_RES_VI";
    public static Set<String> sSecTagExtCmdCode = new HashSet<>();
    public static Set<String> sSecTagExtResCode = new HashSet<>();

    static {
        sSecTagExtResCode.add(AST_RESPONSE_VIFP);
    }

    public static boolean containsRequest(final String id) {
        if (null == id) {
            return false;
        }
        return sSecTagExtCmdCode.contains(id);
    }

    public static boolean containsResponse(final String id) {
        if (null == id) {
            return false;
        }
        return sSecTagExtResCode.contains(id);
    }

    /**
     * Returns true at the first non-null extension whose id is in the request set. Null entries
     * are skipped, and a null or empty list gives false.
     */
    public static boolean containsRequest(final List<Extension> exts) {
        if (null == exts) {
            return false;
        }
        for (Extension ext : exts) {
            if (null != ext && containsRequest(ext.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as the request form, checked against the response set.
     */
    public static boolean containsResponse(final List<Extension> exts) {
        if (null == exts) {
            return false;
        }
        for (Extension ext : exts) {
            if (null != ext && containsResponse(ext.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Throws on every call, so no instance can be made even though the constructor is public; the
     * class is used only through its static members.
     */
    public SecTagExtensionId() {
        throw new AssertionError();
    }
}
