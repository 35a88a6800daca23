/*
 * AppCompat dialog base whose two-argument show sets outside-touch cancelling, shows the dialog
 * and then sizes its window.
 */
package cm.lib.view;

import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import cm.lib.utils.UtilsSize;

/**
 * Base of the app's dialogs, tied to the activity that shows it.
 */
public class CMDialog extends AppCompatDialog {

    public CMDialog(AppCompatActivity activity) {
        super(activity);
    }

    public CMDialog(AppCompatActivity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Shows the dialog, 85% of the screen wide, or as wide as its content in a small window.
     */
    public void show(boolean touchOutsideClose, boolean smallWindow) {
        // Touching outside cancels, and ConsentDialog's cancel listener counts that as a refusal.
        setCanceledOnTouchOutside(touchOutsideClose);
        show();
        Window window = getWindow();
        if (window != null) {
            // Example: on a 1080 px wide screen a full dialog is 918 px wide; the height always
            // wraps the content.
            window.setLayout(smallWindow ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (UtilsSize.getScreenWidth(getContext()) * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
