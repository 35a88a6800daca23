/*
 * Groups static helpers used across the app: a once-per-day check stored in MMKV, number
 * formatting and unit scaling, drawable and colour conversion, channel meta-data lookup, IP
 * formatting, status-bar styling, and showing or opening local videos. The helpers share no state
 * except the stored day index, and each can be called on its own.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import cm.lib.utils.UtilsMMkv;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * @ClassName: CommonUtils
 * @Description: 常用工具类
 */
public class CommonUtils {

    public static boolean isFirstLaunchToday(Context context) {
        boolean result;
        // The default -1 never equals a day of the year (1 to 366), so the first call ever returns
        // true.
        int i = UtilsMMkv.getInt("day_index_wall", -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Field 6 is Calendar.DAY_OF_YEAR; a new day number is stored at once, so later calls on
        // that day return false.
        int j = calendar.get(6);
        if (j == i) {
            result = false;
        } else {
            result = true;
            UtilsMMkv.putInt("day_index_wall", j);
        }
        return result;
    }
    /**
     * trim方法的容错处理，防止调用这m[m=null]
     */
    public static String trimToEmpty(String m) {
        if (m == null) {
            return "";
        }
        return m.trim();
    }

    /**
     * 保留一位小数
     *
     * @param value
     * @return
     */
    public static String formatOneDecimal(double value) {
        // No integer digit is forced, so 0.5 formats as ".5"; 3.14 gives "3.1" under
        // DecimalFormat's half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return decimalFormat.format(value);
    }

    /**
     * 取整
     *
     * @param value
     * @return
     */
    public static String formatInteger(double value) {
        // Half-even rounding applies: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        return decimalFormat.format(value);
    }


    /**
     * 公斤转换为磅
     *
     * @return
     */
    public static float kgToPound(float weight) {
        // Example: 10 kg gives about 22.046 lb.
        return weight * 2.2046225f;
    }

    /**
     * 磅转换为公斤
     *
     * @return
     */
    public static float poundToKg(float weight) {
        return weight / 2.2046225f;
    }

    /**
     * 按系数 0.0341647 换算
     *
     * @param height
     * @return
     */
    public static float convertUnitToAlt(float height) {
        // Example: 100 gives 3.41647; convertUnitFromAlt divides by the same factor to undo it.
        return 0.0341647f * height; //m* 0.0341647
    }


    /**
     * 按系数 0.0341647 反向换算
     *
     * @param height
     * @return
     */
    public static float convertUnitFromAlt(float height) {
        return height / 0.0341647f;
    }

    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // 取 drawable 的长宽
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        // Drawables without an intrinsic size report -1, so a size of at least 1 is used.
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so that draw fills it. The config above picks RGB_565
        // only for fully opaque drawables and keeps alpha otherwise.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 返回当前渠道名
     */
    public static String getChannelName(Context ctx) {
        String channelName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            // Reads the CHANNEL meta-data string; a missing key gives null, and a failed package
            // lookup leaves the empty default.
            channelName = appInfo.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 按比例计算两个颜色之间的渐变色
     */
    public static int blendColor(float radio, int startColor, int endColor) {
        int startRed = Color.red(startColor);
        int startBlue = Color.blue(startColor);
        int startGreen = Color.green(startColor);
        int startAlpha = Color.alpha(startColor);

        int endRed = Color.red(endColor);
        int endBlue = Color.blue(endColor);
        int endGreen = Color.green(endColor);
        int endAlpha = Color.alpha(endColor);

        // Each channel moves linearly from start to end: radio 0 gives startColor and 1 gives
        // endColor. Red going from 0 to 255 at 0.5 gives 127, because the cast truncates.
        int resultRed = (int) (startRed + (endRed - startRed) * radio);
        int resultBlue = (int) (startBlue + (endBlue - startBlue) * radio);
        int resultGreen = (int) (startGreen + (endGreen - startGreen) * radio);
        int resultAlpha = (int) (startAlpha + (endAlpha - startAlpha) * radio);

        return Color.argb(resultAlpha, resultRed, resultGreen, resultBlue);
    }

    public static String intToIpAddress(int ip) {
        // Lowest byte first: 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF drops the sign bits
        // that >> copies in for negative values.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    public static boolean hasFractionPart(float v) {
        //是否有小数部分
        String s = Float.valueOf(v).toString();
        // NaN and Infinity print without a dot, so they give false; finite values then go by the
        // remainder, e.g. 2.5 gives true and 3.0 gives false.
        int pos = s.indexOf(".");
        if (pos < 0) {
            return false;
        }
        // Exponent forms such as 1.0E10 are judged by the remainder, not by the digits.
        return v % 1 != 0;
    }

    public static boolean isHuaweiDevice() {
        // Compares the manufacturer ignoring case.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static boolean isBlank(String str) {
        // True for null, empty and whitespace-only strings.
        return str == null || str.trim().length() == 0;
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a FrameLayout parent is detached from; under any other parent the view stays where
        // it is.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    public static void setLightStatusBar(Activity act, boolean isLight) {
        View decor = act.getWindow().getDecorView();
        // Below Android 6.0 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            int vis = decor.getSystemUiVisibility();
            int old = vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            boolean oldValue = old != 0;
            if (isLight) {
                if (!oldValue) {
                    decor.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // XOR clears the flag here only because it was checked to be set; without that
                // check it would turn the flag on.
                if (oldValue) {
                    decor.setSystemUiVisibility(vis ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    public static void setTransparentStatusBar(Activity act) {
        Window win = act.getWindow();
        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect, and the
        // layout flags let content extend under the now transparent bar.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = win.getDecorView().getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        win.getDecorView().setSystemUiVisibility(vis);
        win.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Decodes synchronously on the calling thread; OPTION_CLOSEST_SYNC takes the key frame nearest
     * to time 0.
     */
    public static void loadVideoFrame(String path, ImageView imgView) {
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        //初始化数据,参数path就是本地视频的地址
        mmr.setDataSource(path);
        //获得第一帧的bitmap对象
        Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        //将bitmap添加到控件中显示
        imgView.setImageBitmap(bitmap);
    }

    public static void openVideoFile(Context context, String path) {

        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String name = context.getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(context, name, file);
            } else {
                uri = Uri.fromFile(file);
            }
            // 7.0 以上配置FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
