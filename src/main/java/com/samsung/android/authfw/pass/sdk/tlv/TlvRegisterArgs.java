/*
 * Declares an argument type that has no fields or methods.
 */
package com.samsung.android.authfw.pass.sdk.tlv;

public class TlvRegisterArgs {
}
