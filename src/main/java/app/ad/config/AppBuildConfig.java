/*
 * Holds build-wide constants: flags, identifiers, version data, page addresses and the API host.
 * All of them are compile-time constants, so classes that read them get the values copied in and
 * must be recompiled after a change. While DEBUG or TEST_MODE is false, the compiler drops code
 * under if (DEBUG) or if (TEST_MODE).
 */
package app.ad.config;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID ="com.bramerel.app";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.1";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String PRIVACY_URL = "https://h5.appsite.example/h5/Privacy/apsj/dazi_privacy_C1.html";

    public static final String USER_AGREEMENT_URL = "https://h5.appsite.example/h5/User/apsj/dazi_use_C1.html";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String API_HOST = "api1.appsite.example";

    public static final boolean TEST_MODE = false;
}
