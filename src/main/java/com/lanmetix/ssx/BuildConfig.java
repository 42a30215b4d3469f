package com.lanmetix.ssx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanmetix.ssx";
  public static final String BUILD_TYPE = "release";
}
