/*
 * Empty abstract class with no members, so it adds no behavior.
 */
package com.samsung.android.samsungpass.base.common.utils;

public abstract class UtilsBase {}
