/*
 * Empty abstract type serving as the tag parameter of SimpleLogInPostInfo.Builder's public
 * constructor.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public abstract class SimpleLogInPostInfoBuilderCtorTag {
}
