package com.samsung.android.samsungpass.remote.fmm;

import ej.a_2;

import fj.GeneratedEntryPoint;

import qi.e_2;

/**
 * Generated entry point for Hilt.
 */
@a_2
@GeneratedEntryPoint
@e_2
public interface FMMUnlockActivity_GeneratedInjector {
  /**
   * Called at most once, from Hilt_FMMUnlockActivity.inject().
   */
  void injectFMMUnlockActivity(FMMUnlockActivity fMMUnlockActivity);
}
