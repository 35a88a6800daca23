/*
 * Build-time constants that describe this app: its id, release build type, version code and name,
 * distribution channel, campaign and product codes, credential fields, service hosts and the
 * privacy and user agreement pages.
 */
package app.config3;

public final class MagnifyBuildConfig {
  public static final String applicationId = "com.fangda.super.tool";
  public static final String buildType = "release";
  public static final String campaignKey = "magnify_c1VIVOCampaign_1";
  public static final int versionCode = 15;
  public static final String versionName = "1.0.15";
  public static final String channel = "VIVO";
  public static final String campaign = "campaign_1";
  public static final String productCode = "magnify_c1";
  public static final String secretKey = "YOUR_SECRET_KEY";
  public static final String apiKey = "YOUR_API_KEY";
  public static final String apiHost = "api1.demo-host.example";
  public static final String readingHost = "news.demo-host.example";
  public static final String privacyPolicyUrl = "http://h5.demo-host.example/h5/Privacy/apsj/magnify_privacy_c1.html";
  public static final String userAgreementUrl = "http://h5.demo-host.example/h5/User/apsj/magnify_use_c1.html";
  /**
   * All four boolean switches are false. As compile-time constants they are inlined into the
   * classes that read them, so flipping one needs those classes rebuilt.
   */
  public static final boolean analyticsEnabled = false;
  public static final boolean adsEnabled = false;
  public static final boolean testMode = false;
  public static final boolean debug = false;
}
