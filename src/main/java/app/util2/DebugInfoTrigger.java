/*
 * Shows a toast with build details and the stored device id after a burst of rapid clicks on a
 * view.
 */
package app.util2;

import android.view.View;

import cm.lib.utils.UtilsMMkv;
import cm.logic.utils.ToastUtils;

import java.text.MessageFormat;

public class DebugInfoTrigger {
    public long lastClickTime;
    public int clickCount = 0;

    public void onDebugClick(View v) {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        // Each click within 1 s of the previous one adds one, and any slower click resets the
        // count to 0. The first tap therefore counts 0 and the toast shows on the sixth quick tap;
        // a seventh moves the count to 6 and shows nothing.
        if (duration < 1000) {
            clickCount++;
            if (clickCount == 5) {
                ToastUtils.show(MessageFormat.format("app:{0}\nvesionCode:{1}\nversionName:{2}\napplicationId:{3}\ndeviceId:{4}", "magnify_c1VIVOCampaign_1_release", 15, "1.0.15", "com.example.super.tool", UtilsMMkv.getString("device_id")));
            }
        } else {
            clickCount = 0;
        }
        lastClickTime = currentTime;
    }
}
