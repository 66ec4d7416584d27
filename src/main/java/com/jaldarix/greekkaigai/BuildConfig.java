package com.jaldarix.greekkaigai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldarix.taizairussia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean IS_USE_FACEBOOK = true;
  public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
  public static final String CONSUMER_SECRET = "null";
  public static final String CONSUMER_KEY = "null";
}
