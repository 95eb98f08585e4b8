/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.android.samsungpass.passservice.billing;

public abstract class BillingAbstractCallback {
}
