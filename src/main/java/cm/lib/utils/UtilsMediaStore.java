/*
 * Asks the system media scanner to index one file; a null context or an empty path does nothing.
 */
package cm.lib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

public class UtilsMediaStore {

    /** Asks the media scanner to add the file to MediaStore, so galleries list it. */
    public static void scan(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Uses the application context so the pending scan holds no activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
