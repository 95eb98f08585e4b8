/*
 * Supplies KeyModule's boolean to the graph through one shared, stateless instance. get() boxes
 * the value that KeyModule.provide() returns.
 */
package com.samsung.android.samsungpass.certificate.viewmodel;

import dagger.internal.Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
 @Override
 public Boolean get() {
 return provide();
 }

 public static CertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
 return InstanceHolder.INSTANCE;
 }

 public static boolean provide() {
 return CertificateViewModelImpl_HiltModules.KeyModule.provide();
 }

 /**
  * Holder-class idiom: INSTANCE is built when InstanceHolder is first initialized, which the JVM
  * does once and thread-safely, so create() and instance() return the same object.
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
