/*
 * Empty abstract type serving as the tag parameter of SamsungPassRequest.Builder's public
 * constructor.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public abstract class SamsungPassRequestBuilderCtorTag {
}
