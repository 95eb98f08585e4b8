/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

public abstract class PartnerBaseH {
}
