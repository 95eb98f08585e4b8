package com.samsung.android.samsungpass.settings.about;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which an AboutActivity's injected fields get filled.
 */
@a_2
@GeneratedEntryPoint
@qi.e_2
public interface AboutActivity_GeneratedInjector {
  public void injectAboutActivity(AboutActivity aboutActivity);
}
