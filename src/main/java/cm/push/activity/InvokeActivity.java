/*
 * An outside intent lands here. super.onCreate must run before finish, and nothing is kept: no
 * layout, no state, no result.
 */
package cm.push.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The page the Getui-Wus push service opens to wake the app (registered with WusManager); it closes
 * at once, the process being up is all it is for.
 */
public class InvokeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
