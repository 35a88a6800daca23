/*
 * Static no-op defaults for the agree-policy, init-complete and init-SDK callbacks; each one
 * ignores its listener argument.
 */
package app.init.defaults;

import cm.logic.core.init.in.IInitMgrListener;

public final class InitListenerDefaults {

    public static void onAgreePolicy(IInitMgrListener obj) {

    }

    public static void onInitComplete(IInitMgrListener obj) {

    }

    public static void onInitSdk(IInitMgrListener obj) {

    }
}
