package com.samsung.android.samsungpass.passservice;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String KICA_HASH = "2c5de41a1d6f26236f91fe144fe605a970ce464b9e2e41570e9e8df673ad84e4";

  public static final String ZENBEVEX_HASH = "dae05fdb92c504073ed47940cb79466d5adae2380019f3717350c1e5005721d0";

  public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.samsungpass.passservice";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1530009000;

  public static final String VERSION_NAME = "15.3.00.9";
}
