package com.alsalor.lemon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alsalor.lemon.intl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "INTERProd";
  public static final int VERSION_CODE = 2242;
  public static final String VERSION_NAME = "1.1.0627";
}
