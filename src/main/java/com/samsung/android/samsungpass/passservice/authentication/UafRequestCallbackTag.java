package com.samsung.android.samsungpass.passservice.authentication;

/** Marker type used only as a constructor parameter of UafRequestCallback. */
public abstract class UafRequestCallbackTag {}
