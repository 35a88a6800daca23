/*
 * Replacement for the toast-compat helper the code names (toast.safe.compat.util), which no
 * registry serves: shows the toast, dropping the BadTokenException that Android 7.1 throws when
 * the toast's window is gone.
 */
package toast.safe.compat.util;

import android.view.WindowManager;
import android.widget.Toast;

/**
 * Shows the toast and swallows only BadTokenException.
 */
public class ToastCompat {

    public static void show(Toast toast) {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
