package com.samsung.android.samsungpass.passservice.authentication;

/** Marker type used only as a constructor parameter of PrepareToken. */
public abstract class PrepareTokenTag {}
