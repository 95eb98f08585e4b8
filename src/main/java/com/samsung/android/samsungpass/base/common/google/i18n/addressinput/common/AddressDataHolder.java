/*
 * Empty abstract type with no fields, methods or constructors declared.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

public abstract class AddressDataHolder {
}
