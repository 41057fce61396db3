package com.renlara.internal;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.renlara.sqh5";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "sqh5";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.13.2_2.6.5";
  public static final String PRODUCT_ID = "sqh5.gem.pay6";
  public static final String SDK_BUILD_NAME = "the7roadwan";
}
