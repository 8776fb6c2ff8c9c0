package com.mh.uxword;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.example.crosswordandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleInApp";
  public static final int VERSION_CODE = 561;
  public static final String VERSION_NAME = "5.6.1";
}
