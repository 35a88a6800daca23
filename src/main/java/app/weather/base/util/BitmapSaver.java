/*
 * Writes a Bitmap as a lossless PNG named by the current time in milliseconds inside a given
 * folder, and answers the absolute path, or "" on any failure.
 */
package app.weather.base.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures as PNG files.
 */
public class BitmapSaver {

    /**
     * Writes the picture to a new file in the folder (made if missing) and answers its path, or ""
     * when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        // Gives "" when there is no bitmap or the folder neither exists nor can be created.
        if (bitmap == null || !folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed on every path; PNG is lossless, so the quality of 100 has no
            // effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
