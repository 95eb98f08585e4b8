package com.samsung.android.samsungpass.di;

import ej.a_2;

import dagger.Module;

import qi.e_2;

/**
 * Has no members, so its annotations are all it carries.
 */
@Module
@a_2
@e_2
public final class HiltWrapper_BiometricHelperModule {
}
