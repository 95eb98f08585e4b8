package com.samsung.android.samsungpass.certificate.viewmodel;

import dagger.internal.Factory;

import oj.c_2;
import oj.m_2;
import oj.n_2;

/**
 * Stateless, so one shared instance serves every request.
 */
@c_2
@m_2
@n_2
public final class CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
 @Override
 public Boolean get() {
 return provide();
 }

 public static CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
 return InstanceHolder.INSTANCE;
 }

 /**
  * Delegates to the module method, so both always return true.
  */
 public static boolean provide() {
 return CertificateViewModelImpl_HiltModules.KeyModule.provide();
 }

 /**
  * The holder class defers creating INSTANCE until create() or instance() first touches it.
  */
 public static final class InstanceHolder {
 private static final CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory();

 private InstanceHolder() {
 }

 public static CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory instance() {
 return INSTANCE;
 }
 }
}
