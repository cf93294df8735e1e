package com.welbelia.ecommerce;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welbelia.ecommerce";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.1.26-SNAPSHOT";
  public static final boolean CRASH_UPLOAD_SERVER_CAPABLE = true;
  public static final boolean PAYMENT_ENVIRONMENT_RELEASE = true;
  public static final boolean SERVER_URL_OFFICIAL = true;
  public static final String INNER_VERSION_NAME = "1.1.26-SNAPSHOT_210419";
}
