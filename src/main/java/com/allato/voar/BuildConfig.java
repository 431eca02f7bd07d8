package com.allato.voar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allato.voar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "2.5.1";
  public static final String HOST = "https://api.example/api/";
  public static final String HOST_GEOCODING = "https://maps.googleapis.com/maps/api/geocode/";
  public static final String HOST_PLACES_API = "https://maps.googleapis.com/maps/api/place/queryautocomplete/";
  public static final String HOST_REVOKE_TOKEN = "https://sso.example/";
  public static final String HOST_TRACKING = "https://tracking.example/api/";
  public static final String OIDC_ISSUER = "https://sso.example";
  public static final String OIDC_REDIRECT = "com.allato.voar://oidc_callback";
  public static final String VERSION = "v1/";
  public static final String WEB_SOCKET = "https://realtime.example/";
}
