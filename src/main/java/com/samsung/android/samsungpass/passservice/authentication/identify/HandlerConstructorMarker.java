/*
 * Empty abstract type that gives the public MessageHandler constructor a separate signature;
 * callers pass null.
 */
package com.samsung.android.samsungpass.passservice.authentication.identify;

public abstract class HandlerConstructorMarker {}
