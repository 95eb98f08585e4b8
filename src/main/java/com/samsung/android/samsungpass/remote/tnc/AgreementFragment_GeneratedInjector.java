package com.samsung.android.samsungpass.remote.tnc;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface AgreementFragment_GeneratedInjector {
  /**
   * Implemented by the generated component; Hilt_AgreementFragment calls it at most once per
   * instance.
   */
  void injectAgreementFragment(AgreementFragment agreementFragment);
}
