/*
 * Build constants for the library module: id, release type, version code 1, name "1.0", debug off.
 */
package app.config6;

public final class AppConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.alvaza.cmbaselibrary";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
