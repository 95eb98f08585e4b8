/*
 * Empty abstract type that gives the public Builder constructor a separate signature; newBuilder
 * passes null for it.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

public abstract class UafArgumentsBuilderMarker {}
