/*
 * Recognises extension ids by checking whether they belong to one of two fixed string sets, one
 * for request codes and one for response codes, both filled once by the static initializer. The
 * String overloads test a single id. The List overloads walk a list of Extension objects and
 * return true at the first non-null extension whose id is in the matching set. A null id, a null
 * list or a null element counts as no match and never raises an error.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.protocol.Extension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ApTagExtensionId {
    /**
     * Every call throws AssertionError, so the class can only be used through its statics even
     * though this constructor is public.
     */
    public ApTagExtensionId() {
        throw new AssertionError();
    }


    //**  Extension Request/Response Code *//
    public static final String REGISTER_COMMAND_ALIREGREQDATA = "ALI_REG_CMD_REQDATA";
    public static final String REGISTER_RESPONSE_ALIREGRESDATA = "ALI_REG_RES_RESDATA";
    public static final String REGISTER_RESPONSE_ALIKEYID = "ALI_REG_RES_KEYID";
    public static final String REGISTER_RESPONSE_ALIRESULTCODE = "ALI_REG_RES_RESULTCODE";
    public static final String REGISTER_RESPONSE_ALIMATCHINDEX = "ALI_REG_RES_MATCHINDEX";
    public static final String SIGN_COMMAND_ALIAUTHREQDATA = "ALI_SIG_CMD_REQDATA";
    public static final String SIGN_RESPONSE_ALIAUTHRESDATA = "ALI_SIG_CMD_RESDATA";
    public static final String SIGN_COMMAND_ALIEXPECTFPINDEX = "ALI_SIG_CMD_EXPECTFPINDEX";
    public static final String SIGN_RESPONSE_ALIRESULTCODE = "ALI_SIG_RES_RESULTCODE";
    public static final String SIGN_RESPONSE_ALIMATCHINDEX = "ALI_SIG_RES_MATCHINDEX";
    public static final String DEREGISTER_COMMAND_ALIDEREQDATA = "ALI_DER_CMD_REQDATA";

    /**
     * These sets hold the ids that the contains methods test against. Field initializers and then
     * the static block run during class initialization, before any static method can run, so a
     * lookup never sees a set that is not yet filled.
     */
    public static Set<String> sApTagExtCmdCode = new HashSet<String>();
    public static Set<String> sApTagExtResCode = new HashSet<String>();

    static {
        sApTagExtCmdCode.add(REGISTER_COMMAND_ALIREGREQDATA);
        sApTagExtCmdCode.add(SIGN_COMMAND_ALIAUTHREQDATA);
        sApTagExtCmdCode.add(SIGN_COMMAND_ALIEXPECTFPINDEX);
        sApTagExtCmdCode.add(DEREGISTER_COMMAND_ALIDEREQDATA);

        // The response set gets seven codes: every REGISTER_RESPONSE and SIGN_RESPONSE constant.
        // The four command strings and the seven response strings share no value, so an id matches
        // at most one of the two sets.
        sApTagExtResCode.add(REGISTER_RESPONSE_ALIREGRESDATA) ;
        sApTagExtResCode.add(REGISTER_RESPONSE_ALIMATCHINDEX) ;
        sApTagExtResCode.add(REGISTER_RESPONSE_ALIKEYID);
        sApTagExtResCode.add(REGISTER_RESPONSE_ALIRESULTCODE) ;
        sApTagExtResCode.add(SIGN_RESPONSE_ALIAUTHRESDATA);
        sApTagExtResCode.add(SIGN_RESPONSE_ALIMATCHINDEX) ;
        sApTagExtResCode.add(SIGN_RESPONSE_ALIRESULTCODE) ;
    }

    public static boolean containsRequest(String id) {
        if (id == null) {
            return false;
        }

        // Matching uses String.equals through the hash set, so it is exact and case-sensitive:
        // "ALI_REG_CMD_REQDATA" matches, but "ali_reg_cmd_reqdata" or a value with a trailing
        // space does not.
        return sApTagExtCmdCode.contains(id);
    }

    public static boolean containsRequest(List<Extension> extensions) {
        if (extensions == null) {
            return false;
        }

        // The loop stops at the first hit. For example, a list of [null, an extension with id "X",
        // an extension with id "ALI_SIG_CMD_REQDATA"] returns true at the third element. An empty
        // list falls through to false.
        for (Extension extension : extensions) {
            if (extension == null) {
                continue;
            }

            if (containsRequest(extension.getId())) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsResponse(String id) {
        if (id == null) {
            return false;
        }

        return sApTagExtResCode.contains(id);
    }

    public static boolean containsResponse(List<Extension> extensions) {
        if (extensions == null) {
            return false;
        }

        // This is the same walk as containsRequest(List) but against the response set. A list can
        // hold both kinds of id, and each method looks only for its own kind.
        for (Extension extension : extensions) {
            if (extension == null) {
                continue;
            }

            if (containsResponse(extension.getId())) {
                return true;
            }
        }

        return false;
    }
}
