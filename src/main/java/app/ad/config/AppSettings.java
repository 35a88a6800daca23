/*
 * Gathers app-wide settings: storage directory names, page and image addresses, platform app ids,
 * a permissions array and string keys. Unlike the compile-time strings, ROOT_DIR and
 * FILE_PROVIDER_AUTHORITY are computed once, when the class is first loaded.
 */
package app.ad.config;

import android.os.Environment;

import app.base.AppModuleFactory;

public class AppSettings {
    /*! \brief 资源目录 */
    public static final String PHOTO_DIR_NAME = "Photo";

    /*! \brief 拼图目录 */
    public static final String COLLAGE_DIR_NAME = "collage";

    /*! \brief 贴纸目录 */
    public static final String STICKER_DIR = "Photo/sticker/";

    /**
     * Ends with a slash, so relative paths such as STICKER_DIR, which already starts with
     * PHOTO_DIR_NAME, can be appended directly.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/";

    /*! \brief 拼图事件 */
    public static final String EDIT_COLLAGE_CLICK_EVENT = "edit_collage_and_click_times";

    /*! \brief 隐私页面 */
    public static final String DAHI_PRIVACY_URL = "http://h5.appsite.example/h5/Photo_camera/Photo-dahi-privacy.html";

    /*! \brief 用户协议 */
    public static final String DASHI_USE_URL = "http://h5.appsite.example/h5/Photo_camera/Photo-dashi-use.html";

    /*! \brief 微信 app id */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /*! \brief QQ app id */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /*! \brief 主界面第一个图标 */
    public static final String HOME_ICON_ONE_URL = "https://gitee.com/example-user/Image/raw/master/gif/icon_home_entrance_one.gif";

    /*! \brief 主界面第二个图标 */
    public static final String HOME_ICON_TWO_URL = "https://gitee.com/example-user/Image/raw/master/gif/icon_home_entrance_two.gif";

    /*! \brief 主界面第三个图标 */
    public static final String HOME_ICON_THREE_URL = "https://gitee.com/example-user/Image/raw/master/gif/icon_home_entrance_three.gif";

    /**
     * AppModuleFactory.setApplication must run before this class is first touched. Otherwise
     * getApplication returns null and class initialization fails with an exception.
     */
    public static final String FILE_PROVIDER_AUTHORITY = AppModuleFactory.getApplication().getPackageName() + ".app.fileprovider";

    /**
     * All three are Android dangerous permissions, which must be granted at runtime rather than
     * only declared in the manifest.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
    };

    public static final String PULL_PICTURE_KEY = "pull_picture";

    public static final String PULL_BAIDU_KEY = "pull_baidu";

    public static final String HOME_TAB_INDEX_KEY = "home_tab_index";

    public static final String SCENE_KEY = "scene";
}
