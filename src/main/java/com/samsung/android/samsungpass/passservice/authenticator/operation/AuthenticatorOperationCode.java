/*
 * Operation codes sent as the "OPCODE" extra to the helper activities: an enroll, identify and
 * cancel triple for each sensor type and combination.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

public class AuthenticatorOperationCode {
    /**
     * The values are shorts running from 3 to 0x10 (16); putExtra stores them as short extras, so
     * the receiver must read them as shorts.
     */
    public static final short OPCODE_ENROLL_FINGERPRINT = 0x000003;
    public static final short OPCODE_IDENTIFY_FINGERPRINT = 0x000004;
    public static final short OPCODE_CANCEL_FINGERPRINT = 0x000005;
    public static final short OPCODE_ENROLL_IRIS = 0x000006;
    public static final short OPCODE_IDENTIFY_IRIS = 0x000007;
    public static final short OPCODE_CANCEL_IRIS = 0x000008;
    public static final short OPCODE_ENROLL_FACE = 0x000009;
    public static final short OPCODE_IDENTIFY_FACE = 0x00000A;
    public static final short OPCODE_CANCEL_FACE = 0x00000B;
    public static final short OPCODE_IDENTIFY_FINGERPRINT_IRIS = 0x00000C;
    public static final short OPCODE_CANCEL_FINGERPRINT_IRIS = 0x00000D;
    public static final short OPCODE_ENROLL_INTELLIGENT_SCAN = 0x00000E;
    public static final short OPCODE_IDENTIFY_INTELLIGENT_SCAN = 0x00000F;
    public static final short OPCODE_CANCEL_INTELLIGENT_SCAN = 0x000010;
}
