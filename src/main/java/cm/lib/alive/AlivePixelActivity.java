package cm.lib.alive;

import android.app.Activity;

/**
 * The 1-pixel keep-alive page. Nothing in the app opens it; AppStatusMgr leaves it out of its
 * foreground tracking.
 */
public class AlivePixelActivity extends Activity {
}
