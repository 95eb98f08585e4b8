/*
 * Describes a key policy as a bit field in which one bit selects the key type and another the key
 * mode, with zero meaning full and enforcing. A Builder ORs chosen bits into a policy that starts
 * at zero, and build checks the result with validate. validate relies on the range test in
 * contains, which compares against masks read by reflection from the public MASK_ constants at
 * class load; stringValueOf names the mask bits set in a value.
 */
package com.samsung.android.authfw.pass.common;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Joiner;

public final class PolicyScheme {
    public static final int SCHEME_DEFAULT = 0;
    /**
     * Each MASK_ equals the non-zero option of its pair, so a set mask bit means continuous type
     * or permissive mode: 2 is continuous and enforcing, 6 is continuous and permissive.
     */
    public static final int MASK_KEY_TYPE_POLICY =          1<<1;
    public static final int SCHEME_KEY_TYPE_FULL =          0;
    public static final int SCHEME_KEY_TYPE_CONTINUOUS = 1<<1;

    public static final int MASK_KEY_MODE_POLICY = 1<<2;
    public static final int SCHEME_KEY_MODE_ENFORCING =    0;
    public static final int SCHEME_KEY_MODE_PERMISSIVE = 1<<2;

    private static final String TAG = "AuthFW_" + PolicyScheme.class.getSimpleName();
    private static Map<Integer, String> sMaskCodes = new HashMap<>();
    static {
        generateNameMap(sMaskCodes, "MASK_");
    }

    /**
     * The masks are 2 and 4, so MIN is 2 and MAX is 2|4 = 6: 0 passes early, 1 and 7 fail, and 2
     * to 6 pass, 3 and 5 included, since only the bounds are tested.
     */
    public static boolean contains(int code) {
        if (code < 0) {
            return false;
        }
        if (code == SCHEME_DEFAULT) {
            return true;
        }
        int MIN = Integer.MAX_VALUE;
        int MAX = 0;
        for (Integer each: sMaskCodes.keySet()) {
            if (MIN>each) {
                MIN = each;
            }
            MAX |= each;
        }
        if (MAX < 0) {
            throw new IllegalArgumentException("invalid value");
        }
        if (MIN<=code && code<=MAX) {
            return true;
        } else {
            return false;
        }
    }

    private static void generateNameMap(Map<Integer, String> nameMap, String prefix) {
        if (prefix == null) {
            return;
        }
        Class clazz = PolicyScheme.class;
        Field[] fields = clazz.getFields();

        for (Field field: fields){
            if (field.getName().startsWith(prefix)) {
                try {
                    nameMap.put(field.getInt(null), field.getName());
                } catch (Exception e){
                    Log.e(TAG, "generateNameMap: failed ");
                }
            }
        }
    }

    /**
     * No key is zero, so 0 gives an empty string, 4 gives "MASK_KEY_MODE_POLICY", and 6 gives both
     * mask names joined by "|" in HashSet order.
     */
    public static String stringValueOf(int codeValue) {
        Set<String> result = new HashSet<>();
        for (Map.Entry<Integer, String> e : sMaskCodes.entrySet()) {
            Integer key = e.getKey();
            if ((codeValue & key)==key) {
                String value = e.getValue();
                if (value != null)
                result.add(value);
            }
        }
        return Joiner.on("|").join(result);
    }

    private final Integer policy;

    public static final class Builder {
        /**
         * The setters only OR bits in, so repeating a call or changing the call order gives the
         * same result; the only reachable policies, 0, 2, 4 and 6, all pass validate.
         */
        private Integer policy = SCHEME_DEFAULT;

        private Builder() {
        }

        /**
         * The scheme keeps the builder's current Integer, so later setter calls on the same
         * builder do not change a scheme already built.
         */
        public PolicyScheme build(){
            PolicyScheme scheme = new PolicyScheme(this);
            scheme.validate();
            return scheme;
        }

        public Builder setKeyModePermissive() {
            policy |= SCHEME_KEY_MODE_PERMISSIVE;
            return this;
        }

        public Builder setKeyTypeContinuous() {
            policy |= SCHEME_KEY_TYPE_CONTINUOUS;
            return this;
        }
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    private PolicyScheme(Builder builder) {
        policy = builder.policy;
    }

    public int getPolicy() {
        return policy;
    }

    public void validate(){
        // Also public, so a caller can recheck a scheme; it throws IllegalArgumentException for a
        // null or out-of-range policy.
        if (policy == null) {
            throw new IllegalArgumentException("policy is null");
        }
        if (! contains(policy)) {
            throw new IllegalArgumentException("policy is invalid : " + policy);
        }
    }
}
