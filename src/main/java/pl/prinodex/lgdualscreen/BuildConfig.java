package pl.prinodex.lgdualscreen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "pl.prinodex.lgdualscreen";
  @Deprecated
  public static final String APPLICATION_ID = "pl.prinodex.lgdualscreen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
