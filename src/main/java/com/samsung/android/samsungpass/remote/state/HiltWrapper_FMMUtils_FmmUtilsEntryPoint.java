package com.samsung.android.samsungpass.remote.state;

import ej.a_2;

import qi.b_2;
import qi.e_2;

/**
 * Empty on purpose: it only carries the annotations and inherits getDeviceNetworkDataSource.
 */
@a_2
@b_2
@e_2
public interface HiltWrapper_FMMUtils_FmmUtilsEntryPoint extends FMMUtils.FmmUtilsEntryPoint {
}
