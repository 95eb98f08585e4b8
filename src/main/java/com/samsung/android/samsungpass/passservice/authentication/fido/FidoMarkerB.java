/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

public abstract class FidoMarkerB {}
