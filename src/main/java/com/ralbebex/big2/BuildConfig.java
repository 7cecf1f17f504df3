package com.ralbebex.big2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralbebex.big2";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 92;
    public static final String VERSION_NAME = "2.0.9.1";
}
