package com.samsung.android.samsungpass.remote.server;

import ej.a_2;

import qi.b_2;
import qi.e_2;

@a_2
@b_2
@e_2
public interface HiltWrapper_ResetManager_ResetManagerEntryPoint extends ResetManager.ResetManagerEntryPoint {
}
