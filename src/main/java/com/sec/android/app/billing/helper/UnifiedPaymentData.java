package com.sec.android.app.billing.helper;

/**
 * A payment billing request, taken only by UPHelper's deprecated requestBilling forms; nothing in
 * the app fills one.
 */
public class UnifiedPaymentData {
}
