/*
 * Runs start-up at most once. init (when the policy is already agreed) and agreePolicy both lead
 * to start, which mStarted guards. start registers this object with IConfigMgr and triggers the
 * load and request. complete, guarded by mHasInit, fires onInitComplete on the first qualifying
 * config callback.
 */
package cm.logic.core.init.im;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsPermissions;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.config.in.IConfigMgrListener;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.core.init.in.IInitMgrListener;

/**
 * Start-up waits for the user's agreement to the policy. Then listeners init their SDKs
 * (onInitSdk), the config is loaded and requested, and start-up is complete (onInitComplete) once
 * a config is in hand, or once the request ended without one.
 */
public class InitMgr extends CMObserver<IInitMgrListener> implements IInitMgr, IConfigMgrListener {

    private boolean mStarted;
    private boolean mHasInit;

    /**
     * Posted, so that listeners the application adds during onCreate hear of the start-up.
     */
    @Override
    public void init() {
        if (UtilsPermissions.hasUserAgreePolicyOrSi()) {
            // Without prior agreement nothing happens here, and agreePolicy starts up later.
            sMainHandler.post(this::start);
        }
    }

    @Override
    public void agreePolicy() {
        UtilsPermissions.setUserAgreePolicy(true);
        notifyListener(IInitMgrListener::onAgreePolicy);
        start();
    }

    private void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        notifyListener(IInitMgrListener::onInitSdk);
        IConfigMgr configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr.class);
        configMgr.addListener(this);
        configMgr.postLoadAndRequestConfig();
    }

    @Override
    public void onLoadConfigAsyncComplete(boolean success) {
        // A failed load waits for the request, which completes start-up whatever its result.
        if (success) {
            complete();
        }
    }

    @Override
    public void onRequestConfigAsyncComplete(boolean success) {
        complete();
    }

    private void complete() {
        // A kept config completes start-up at once, and the later request then changes nothing
        // here; with nothing kept, even a failed request completes it.
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        notifyListener(IInitMgrListener::onInitComplete);
    }

    @Override
    public boolean hasInit() {
        return mHasInit;
    }
}
