/*
 * Empty abstract type with no members; RegionData's constructors accept it as an extra parameter.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

public abstract class AccessMarker {
}
