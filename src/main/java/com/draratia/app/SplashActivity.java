/*
 * Relaunches the app through its launcher intent, copying every extra of the intent that started
 * this activity. It then finishes, so it leaves nothing of its own on the back stack.
 */
package com.draratia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the pedometer's notifications: opens the app as its launcher does, handing on the
 * notification's extras (scene, from, start_from, badge_bean), and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the package has no launcher activity; then the activity only finishes.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                launch.putExtras(extras);
            }
            startActivity(launch);
        }
        finish();
    }
}
