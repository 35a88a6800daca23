/*
 * Enables JPush debug mode and initialises JPush, swallowing any Error thrown so the caller keeps
 * running.
 */
package app.push.provider;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushProvider implements PushProvider {

    @Override
    public void init(Context context) {
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(context);
        } catch (Error e) {
        }
    }
}
