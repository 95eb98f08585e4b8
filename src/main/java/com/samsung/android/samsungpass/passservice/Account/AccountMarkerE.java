/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.samsung.android.samsungpass.passservice.Account;

public abstract class AccountMarkerE {
}
