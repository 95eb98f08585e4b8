package com.samsung.android.samsungpass.di;

import ej.a_2;

import oi.g_2;

import qi.e_2;

/**
 * Holds no members, and everything it contributes is in its annotations.
 */
@g_2
@a_2
@e_2
public final class HiltWrapper_NetworkModule {
}
