package com.samsung.android.samsungpass.passservice.authentication;

/** Marker type used only as a constructor parameter of SamsungAccountAccessTokenListenerInActivity. */
public abstract class AccessTokenActivityListenerTag {}
