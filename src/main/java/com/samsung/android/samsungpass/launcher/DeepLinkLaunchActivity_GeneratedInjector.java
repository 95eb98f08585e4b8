package com.samsung.android.samsungpass.launcher;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface DeepLinkLaunchActivity_GeneratedInjector {
  void injectDeepLinkLaunchActivity(DeepLinkLaunchActivity deepLinkLaunchActivity);
}
