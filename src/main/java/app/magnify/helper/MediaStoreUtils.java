/*
 * Builds ContentValues describing a new JPEG image for insertion into MediaStore, named with a
 * random UUID under an example.pictures folder in the public Pictures directory. The SDK version
 * check decides whether the location is given as a relative path or as an absolute file path. An
 * empty string stands for unmounted storage or a missing directory.
 */
package app.magnify.helper;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.UUID;

public class MediaStoreUtils {

    public static String getAbsolutePathOrEmpty(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getPicturesDirectory() {
        if (!isExternalStorageMounted()) {
            return "";
        } else {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            return getAbsolutePathOrEmpty(directory);
        }
    }

    public static ContentValues createPictureValues(Context context) {
        String imageName = UUID.randomUUID().toString() + ".jpg";
        // With storage unmounted the prefix is empty, and the path becomes
        // "/example.pictures/<uuid>.jpg".
        String storage = getPicturesDirectory() + "/example.pictures/" + imageName;
        return buildContentValues("image/jpeg", storage, imageName);
    }

    public static ContentValues buildContentValues(String mime, String path, String name) {
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);

        // On Android 10 and later the directory of the path, relative to external storage, is
        // stored as RELATIVE_PATH and DATA is not written.
        // Before Android 10 the same string is written as the absolute DATA path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, toRelativePath(path));
            values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        } else {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
        return values;
    }

    private static String toRelativePath(String path) {
        // Keeps the directory with its trailing slash; e.g.
        // "/storage/emulated/0/Pictures/example.pictures/a.jpg" under root "/storage/emulated/0"
        // becomes "Pictures/example.pictures/". A path without any slash gives "".
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        String root = getAbsolutePathOrEmpty(Environment.getExternalStorageDirectory());
        if (!root.isEmpty() && dir.startsWith(root + "/")) {
            dir = dir.substring(root.length() + 1);
        }
        // A path outside the root, such as "/example.pictures/a.jpg", only loses its leading
        // slash, giving "example.pictures/".
        return dir.startsWith("/") ? dir.substring(1) : dir;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
