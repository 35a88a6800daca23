/*
 * Registers the push activity and service classes with WusManager, then initialises it, with both
 * registrations done before init. Any Exception is printed and swallowed, so setup failures do not
 * reach the caller.
 */
package app.push.provider;

import android.content.Context;

import cm.push.activity.InvokeActivity;
import cm.push.service.GetuiWakedService;

import com.sdk.plus.WusManager;

public class WusPushProvider implements PushProvider {

    @Override
    public void init(Context context) {
        registerWusPush(context);
    }

    private void registerWusPush(Context context) {
        try {
            WusManager.getInstance().registerUserActivity(InvokeActivity.class);
            WusManager.getInstance().registerUserService(GetuiWakedService.class);
            WusManager.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
