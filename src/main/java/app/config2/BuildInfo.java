package app.config2;

/**
 * Fixed build constants for a release build of a library, exposed as compile-time values that
 * other code can read.
 */
public final class BuildInfo{
    
    public static final boolean DEBUG = false;
    
    public static final String LIBRARY_PACKAGE = "cn.jzvd";
    
    public static final String BUILD_TYPE = "release";
    
    public static final int VERSION_CODE = 104;
    
    public static final String VERSION_NAME = "7.4.2";
    
}
