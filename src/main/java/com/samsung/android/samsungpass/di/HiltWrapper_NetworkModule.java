package com.samsung.android.samsungpass.di;

import ej.a_2;

import dagger.Module;

import qi.e_2;

/**
 * Holds no members, and everything it contributes is in its annotations.
 */
@Module
@a_2
@e_2
public final class HiltWrapper_NetworkModule {
}
