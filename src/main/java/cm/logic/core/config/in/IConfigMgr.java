/*
 * Contract for the config manager: a one-call start that loads then requests, a forced or unforced
 * request, and typed reads of the current config, with results reported to IConfigMgrListener.
 */
package cm.logic.core.config.in;

import org.json.JSONObject;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * The app's remote configuration: kept from the last run, requested anew from the config server.
 */
public interface IConfigMgr extends ICMMgr, ICMObserver<IConfigMgrListener> {
    /**
     * Loads the kept config, then requests the server's; listeners hear of each.
     */
    void postLoadAndRequestConfig();

    /**
     * Requests the server's config; with force, even while a request is running.
     */
    void requestConfigAsync(boolean force);

    /**
     * True once a kept or fetched config has parsed, and stays true, since ConfigMgr never clears
     * its config.
     */
    boolean isConfigLoaded();

    /**
     * The config in use, or null before any was loaded.
     */
    JSONObject getConfig();

    /** How many launches may show the policy dialog; 0 for no limit. */
    int getP_n();

    /** How many launches may ask for permissions; 0 for no limit. */
    int getQ_n();

    /** Whether the splash asks for its permissions at all. */
    boolean isA_p();

    /** Whether a function may ask again for permissions once refused. */
    boolean isS_p();

    /** Whether refusing the policy closes the app. */
    boolean isQuitWhenRefuse();
}
