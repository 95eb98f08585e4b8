/*
 * Empty abstract type that PasswordGenerator's public constructor takes as an ignored extra
 * argument.
 */
package com.samsung.android.samsungpass.websignin.utils;

public abstract class BuilderConstructorTag {
}
