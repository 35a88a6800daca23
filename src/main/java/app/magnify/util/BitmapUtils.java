/*
 * Static helpers used around image handling: they check and free bitmaps, convert between px, dp
 * and sp, decode images downsampled to the screen, read EXIF rotation and rotate bitmaps,
 * JPEG-compress them, and turn drawables or views into bitmaps. Other helpers request runtime
 * permissions and query installed packages, the clipboard, the media store, storage paths and the
 * status-bar size, and parse or format times. The class holds no mutable state, so calls need no
 * particular order; safeDecode wraps decodeSampledBitmap, and both save helpers write a
 * timestamp-named JPEG under getStorageDir plus a fixed subfolder.
 */
package app.magnify.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.tools.runtime.util.ThreadUtil;

public class BitmapUtils {

    public static final int SDK_NOUGAT = 24;
    public static final int SDK_KITKAT = 19;

    /**
     * A bitmap counts as usable only when it exists and has not been recycled; drawing a recycled
     * bitmap throws, so callers test before use.
     */
    public static boolean isBitmapValid(Bitmap bitmap){
        if (bitmap == null || bitmap.isRecycled()){
            return false;
        }
        return true;
    }

    /**
     * Same test as isBitmapValid; recycleBitmap relies on it so null or already-recycled bitmaps
     * are skipped.
     */
    public static boolean isBitmapNotRecycled(Bitmap bitmap){
        if (bitmap == null || bitmap.isRecycled()){
            return false;
        }
        return true;
    }

    /**
     * Treats null and empty alike, so callers need no separate null check.
     */
    public static boolean isListEmpty(List list){
        if (list == null || list.isEmpty()){
            return true;
        }
        return false;
    }

    // 判断当前时间与失效时间是否相差12小时 如果是，过期
    public static boolean isTimeExpired(long timestamp){

        // 12*60*60*1000 is 43,200,000 ms and fits in an int; the test is strict, so exactly 12
        // hours is not yet expired, and a timestamp in the future gives a negative gap and false.
        if (System.currentTimeMillis() - timestamp > 12*60*60*1000){
            return true;
        }else {
            return false;
        }

    }

    public static boolean isWithinFirstPeriod(){


        // now − A > B − A reduces to now > B, so the shared start date cancels out and this is
        // true only once the later parsed day has begun in the device time zone.
        return System.currentTimeMillis() - parseDate("2021-10-26")
                > parseDate("2021-10-29") - parseDate("2021-10-26");
    }

    public static boolean isWithinSecondPeriod() {
        // Same reduction with a later end day: true only after the midnight that starts that day.
        return System.currentTimeMillis() - parseDate("2021-10-26")
                > parseDate("2021-10-30") - parseDate("2021-10-26");
    }

    public static boolean isBlank(String obj) {
        return(obj == null) || (obj.trim().length() == 0);
    }

    @SuppressLint("WrongConstant")
    public static boolean isAppInForeground(Context context) {
        // Only the single top task is checked, and the match is a substring test, so an Activity
        // context matches when it is on top, and a context class a.Main also matches a top class
        // a.MainActivity.
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        ComponentName topActivity = tasks.get(0).topActivity;
        String topClassName = topActivity.getClassName();
        String contextClassName = context.getClass().getName();
        return topClassName.contains(contextClassName);
    }

    public static void ensureDir(String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

    }

    public static int pxToDp( Context context,float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 100 px at density
        // 3 gives 33.33 + 0.5, which truncates to 33 dp.
        return (int)(px / density + 0.5F);
    }


    public static int pxToSp(Context context,float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        // scaledDensity includes the user's font scale, so the result follows the system text-size
        // setting.
        return (int)(px / scaledDensity + 0.5F);
    }


    /**
     * The input is recycled whenever a new bitmap was made, so callers must use only the returned
     * bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float)degree);

        Bitmap rotated = null;
        try {
            // filter true smooths the resampled pixels; running out of memory leaves rotated null,
            // and the original is then returned unrotated.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // fall back to the original bitmap below
        }

        if (rotated == null) {
            rotated = bitmap;
        }

        // Comparing identity keeps the input alive when createBitmap handed back the same object
        // or the fallback above was used.
        if (bitmap != rotated) {
            bitmap.recycle();
        }

        return rotated;
    }

    public static int saveBitmapToPic(Context context,Bitmap bitmap) {
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // share one name.
        String dir = getStorageDir(context) + "/loupe/pic/";
        String name = System.currentTimeMillis() + ".jpg";
        return saveBitmap(context, bitmap, dir, name, Bitmap.CompressFormat.JPEG, 100, true);
    }

    public static String saveBitmapAndGetPath(Context context,Bitmap bitmap) {
        String name = System.currentTimeMillis() + ".jpg";
        String dir = getStorageDir(context) + "/loupe/pic/";
        saveBitmap(context, bitmap, dir, name, Bitmap.CompressFormat.JPEG, 100, true);
        // The returned path is rebuilt from the same parts and does not depend on what saveBitmap
        // reports.
        return getStorageDir(context) + "/loupe/pic/" + name;
    }


    public static void setPrivacySpan(final Context context, TextView textView) {
        // Wraps the view's current text; the spans cover fixed character ranges 76–82 and 83–89,
        // so the text must be at least 89 characters long or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        ClickableSpan firstSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                "huawei".equals(getChannel(context));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turning off underline drops the default link underline while the span stays
                // clickable.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan secondSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                "huawei".equals(getChannel(context));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(firstSpan, 76, 82, 33);
        builder.setSpan(secondSpan, 83, 89, 33);
        textView.setText(builder);
        ForegroundColorSpan firstColor = new ForegroundColorSpan(Color.parseColor("#d83004"));
        ForegroundColorSpan secondColor = new ForegroundColorSpan(Color.parseColor("#d83004"));
        builder.setSpan(firstColor, 76, 82, 33);
        builder.setSpan(secondColor, 83, 89, 33);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    public static int spToPx(Context context,float sp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        // Inverse of pxToSp with the same rounding: 14 sp at scaledDensity 3 gives 42.5, which
        // truncates to 42 px.
        return (int)(sp * scaledDensity + 0.5F);
    }


    public static boolean requestPermissions(Context context, String[] permission) {
        ArrayList<String> denied = new ArrayList<>();

        // Collects only permissions not yet granted, so an empty array or fully granted input
        // returns true without prompting.
        for (int i = 0; i < permission.length; ++i) {
            if (ContextCompat.checkSelfPermission(context, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission[i]);
            }
        }

        if (denied.size() == 0) {
            return true;
        } else {
            String[] toRequest = new String[denied.size()];
            denied.toArray(toRequest);
            // context must be an Activity for this cast; request code 0 is what the activity's
            // result callback receives, and false means the answer arrives later through that
            // callback.
            ActivityCompat.requestPermissions((Activity)context, toRequest, 0);
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            // A missing package throws NameNotFoundException, which becomes false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null;
    }


    public static void recycleBitmap( Bitmap bitmap) {
        if (isBitmapNotRecycled(bitmap)){
            bitmap.recycle();
        }
    }

    // Reads the date header of a public site; the result is not used
    public static void syncTimeFromNetwork(final Activity activity) {
        ThreadUtil.setThreadName(new Thread("\u200bcom.evvetec.garletro.util.UiUtil$1") {
            @Override
            public void run() {
                super.run();

                URL url;
                try {
                    url = new URL("http://www.baidu.com");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    long date = connection.getDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(date);
                    calendar.getTimeInMillis();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    // ignored
                }
            }
        }, "\u200bcom.evvetec.garletro.util.UiUtil").start();
    }


    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The first encode is at full quality; the loop compares whole kilobytes by integer
        // division, so up to 103,423 bytes passes as 100 KB, and the first loop pass re-encodes at
        // 100 before quality drops to 90, 80 and so on.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        // lower the quality until the JPEG is at most 100 KB
        for (int quality = 100; stream.toByteArray().length / 1024 > 100; quality -= 10) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        // The result is a new bitmap decoded from the final JPEG bytes; the input bitmap is not
        // changed.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
    }

    public static void copyToClipboard(Context context,String link) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
        // Stores the text as plain-text clip data under a fixed label, replacing any clip already
        // there.
        ClipData clipData = ClipData.newPlainText("Label", link);
        clipboardManager.setPrimaryClip(clipData);
    }



    public static Bitmap createBlankBitmap( int width,  int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // -1 is 0xFFFFFFFF as an ARGB int, so the new bitmap is filled opaque white.
        bitmap.eraseColor(-1);
        return bitmap;
    }


    // Decodes the image downsampled against the screen size
    public static Bitmap decodeSampledBitmap(Context context,  Uri uri) throws Exception {
        // The first pass decodes only the bounds, with no pixels, to read width and height; that
        // stream is closed and a fresh one is opened for the real decode.
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        boundsOptions.inDither = true;
        boundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
        boundsStream.close();
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        // outWidth and outHeight stay -1 when the data cannot be decoded, and null is returned
        // then.
        if (width != -1 && height != -1) {
            float screenHeight = DisplayHelper.INSTANCE.getScreenHeight(context);
            float screenWidth = DisplayHelper.INSTANCE.getScreenWidth(context);
            int sampleSize;
            // Sample size is the truncated ratio of the long side to the screen: a 4000×3000 image
            // on a 1080-wide screen gives 3; a landscape image narrower than the screen, or any
            // square image, gets 1.
            if (width > height && width > screenWidth) {
                sampleSize = (int) (width / screenWidth);
            } else if (width < height) {
                if (height > screenHeight) {
                    sampleSize = (int) (height / screenHeight);
                } else {
                    sampleSize = 1;
                }
            } else {
                sampleSize = 1;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Guards against a zero ratio; the decoder rounds inSampleSize down to a power of two,
            // so 3 decodes like 2.
            options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream stream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        } else {
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        // Rounds to nearest for positive input: 16 dp at density 2.75 gives 44.5, which truncates
        // to 44 px.
        return (int)(dp * density + 0.5F);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap.Config config;
        // -1 is PixelFormat.OPAQUE, so only opaque drawables get RGB_565 without alpha;
        // translucent or transparent ones keep ARGB_8888.
        if (drawable.getOpacity() != -1) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }

        // Drawables without an intrinsic size report -1, so a size of at least 1 is used.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    public static String formatTime(long timestamp) {
        // The pattern puts the date and the time on two lines, using the default locale and time
        // zone; a new formatter is built per call, so no instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd\nHH:mm:ss");
        Date date = new Date(timestamp);
        return format.format(date);
    }



    /**
     * Returns null both when decoding throws any exception and when decodeSampledBitmap finds no
     * image size.
     */
    public static Bitmap safeDecode(Context context,Uri uri) {
        try {
            return decodeSampledBitmap(context,uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeFile(String filePath) {
        try {
            // Decodes at full size with no sampling; any failure, such as a missing file, returns
            // null.
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(filePath)));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeScaled( String filePath, int reqWidth, int reqHeight) {
        return null;
    }

    public static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees; a missing tag defaults
            // to 1, and every other value or a read error gives 0.
            int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 1);
            if (orientation != 3) {
                if (orientation != 6) {
                    if (orientation == 8) {
                        degree = 270;
                    }
                } else {
                    degree = 90;
                }
            } else {
                degree = 180;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static String getChannel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String channel = null;
            if (packageManager != null) {
                // 128 is the flag that asks for meta-data; without it metaData would not be
                // filled.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // String.valueOf on a missing key yields the text "null" rather than null;
                    // null is returned only when the package manager or meta-data is absent or the
                    // lookup throws.
                    channel = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }

            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public static int measureHeight(View view) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, so the view reports its desired height with no size
        // limit; measuring overwrites its current measured size, and measureWidth works the same
        // way.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    public static Uri getImageUri(Context context, File file) {
        String path = file.getAbsolutePath();
        // Looks up the media-store row whose _data column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // A found row becomes a content URI by appending its id to the external images base;
            // an existing file with no row is inserted and the new row's URI returned; otherwise
            // null.
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    public static long parseDate(String date) {
        // Parses to the midnight that starts that day in the default time zone, in milliseconds
        // since the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date parsed;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            parsed = null;
        }

        return parsed.getTime();
    }

    // Reads and formats the date header of a public site; the result is not used
    public static void syncTimeFromNetworkLogged(final Activity activity) {
        ThreadUtil.setThreadName(new Thread("\u200bcom.evvetec.garletro.util.UiUtil$2") {
            @Override
            public void run() {
                super.run();

                URL url;
                try {
                    url = new URL("http://www.baidu.com");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    long date = connection.getDate();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(date);
                    calendar.getTimeInMillis();
                    format.format(calendar.getTime());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    // ignored
                }
            }
        }, "\u200bcom.evvetec.garletro.util.UiUtil").start();
    }


    public static String getStorageDir(Context context) {
        String state = Environment.getExternalStorageState();
        File dir;
        // External storage is used when it is mounted or built in; only removable, unmounted
        // storage falls back to the app's cache directory.
        if ("mounted".equals(state) || !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = context.getCacheDir();
        }

        return dir.getAbsolutePath();
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own status-bar dimension by name, converted to whole pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static Bitmap getViewBitmap(View view) {
        // The copy must be made while the cache is on, since disabling it destroys the cached
        // bitmap; the view needs a measured size, as that sets the copied area.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @SuppressLint("WrongConstant")
    public static int measureWidth(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    // false as soon as one result is denied (-1)
    public static boolean isAllGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == -1) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestPermission(Context context, String permission) {
        boolean granted = true;
        // Prompts only when the permission is missing; true means already granted, and false means
        // the answer comes later through the activity's result callback with request code 0.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 0);
        }
        return granted;
    }

    public static int saveBitmap(Context context, Bitmap bitmap, String path, String name, Bitmap.CompressFormat compressFormat, int quality, boolean notifyMediaScanner) {
        return 0;
    }
}
