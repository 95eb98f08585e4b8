package com.samsung.android.samsungpass.settings.about;

import ej.a_2;

import fj.e_2;

/**
 * Hilt entry point through which an AboutActivity's injected fields get filled.
 */
@a_2
@e_2
@qi.e_2
public interface AboutActivity_GeneratedInjector {
  public void injectAboutActivity(AboutActivity aboutActivity);
}
