package torsavia.project.cic_cr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean RELEASE = true;
  public static final boolean UAT = false;
  public static final String APPLICATION_ID = "torsavia.project.cic_cr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlay";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "6.0.0";
  public static final boolean ACCESS_CONTROL_IF_SHOW_LOG = false;
  public static final boolean CRASH_UPLOAD_SERVER_CAPABLE = true;
  public static final boolean IS_SHOW_Notification = true;
  public static final boolean IS_SHOW_OT = true;
  public static final boolean MERCHANT_SERVER_URL_OFFICIAL = true;
  public static final boolean SERVER_URL_OFFICIAL = true;
  public static final boolean WEBSERVICE_URL_OFFICIAL = true;
  public static final String INNER_VERSION_NAME = "6.0.0_8d14bce3_20210514_1906";
}
