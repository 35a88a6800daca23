/*
 * Start-up contract: init is called once at launch, agreePolicy from the policy dialog, and
 * hasInit tells whether onInitComplete has fired.
 */
package cm.logic.core.init.in;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * App start-up after the user agreed to the policy: SDKs first, then the config.
 */
public interface IInitMgr extends ICMMgr, ICMObserver<IInitMgrListener> {
    /**
     * Starts up now if the policy was agreed to, else waits for agreePolicy.
     */
    void init();

    /**
     * Records the user's agreement and starts up.
     */
    void agreePolicy();

    boolean hasInit();
}
