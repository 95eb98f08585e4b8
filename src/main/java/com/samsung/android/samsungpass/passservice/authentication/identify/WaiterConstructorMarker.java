package com.samsung.android.samsungpass.passservice.authentication.identify;

/**
 * Type of the extra IdentifyActivityWaiter constructor parameter; the shown caller passes null.
 */
public abstract class WaiterConstructorMarker {}
