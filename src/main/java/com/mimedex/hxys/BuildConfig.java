package com.mimedex.hxys;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mimedex.hxys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guangwang";
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "2.1.4";
  public static final boolean CUSTOM_FLAG = false;
}
