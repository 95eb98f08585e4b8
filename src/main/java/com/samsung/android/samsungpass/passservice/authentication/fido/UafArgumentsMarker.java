/*
 * Empty abstract type that gives the public UafResponseArguments constructor a separate signature;
 * build passes null for it.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

public abstract class UafArgumentsMarker {}
