/*
 * Holds one config object in mConfig, filled first from the MMKV copy and then from the server.
 * postLoadAndRequestConfig runs the MMKV read on the thread pool, reports it, then chains
 * requestConfigAsync. That request's pool task stores and persists a good answer and reports
 * success either way. mRequesting keeps a second unforced request from starting while one runs.
 */
package cm.logic.core.config.im;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpResult;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsMMkv;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.config.in.IConfigMgrListener;
import cm.logic.tool.CMApplication;
import cm.logic.utils.CMInitConfig;

/**
 * Keeps the config in MMKV between runs and requests it from the config server that CMInitConfig
 * names: POST {scheme}://{host}/api/v1/config with the app's identity; the answer is
 * {"code": 1, "data": {config}}. Listeners are called on the main thread.
 */
public class ConfigMgr extends CMObserver<IConfigMgrListener> implements IConfigMgr {

    public static final String CONFIG_PATH = "/api/v1/config";
    /**
     * MMKV key holding the last good data object as text, written only after a successful request.
     */
    private static final String KEY_CONFIG = "cmlogic_config";

    /**
     * Null until a kept or fetched config parses, then replaced whole and never cleared; volatile
     * so a write made in a pool task is seen on other threads.
     */
    private volatile JSONObject mConfig;
    private volatile boolean mRequesting;

    @Override
    public void postLoadAndRequestConfig() {
        pool().run(new ICMThreadPoolListener() {
            boolean loaded;

            @Override
            public void onRun() {
                JSONObject config = parse(UtilsMMkv.getString(KEY_CONFIG));
                loaded = config != null;
                if (loaded) {
                    mConfig = config;
                }
            }

            @Override
            public void onComplete() {
                notifyListener(listener -> listener.onLoadConfigAsyncComplete(loaded));
                // The request follows the load whether it found a config or not, so a first run
                // with nothing kept still asks the server.
                requestConfigAsync(false);
            }
        });
    }

    @Override
    public void requestConfigAsync(boolean force) {
        // An unforced call during a running request returns at once and triggers no callback of
        // its own.
        if (mRequesting && !force) {
            return;
        }
        mRequesting = true;
        pool().run(new ICMThreadPoolListener() {
            boolean success;

            @Override
            public void onRun() {
                ICMHttpResult result = SolroVexFactory.getInstance().createInstance(ICMHttp.class)
                        .requestToBufferByPostSync(getConfigUrl(), getRequestParams(), null);
                // A missing body, or text that is not a JSON object, gives null.
                JSONObject answer = result.getBuffer() == null ? null : parse(new String(result.getBuffer()));
                // Example: {"code":1,"data":{...}} yields the data object. Code 0, a missing code
                // (optInt gives 0), or a missing or non-object data yields null, and the old
                // config stays.
                JSONObject config = answer == null || answer.optInt("code") != 1 ? null : answer.optJSONObject("data");
                success = config != null;
                if (success) {
                    mConfig = config;
                    // Only a good answer overwrites the kept copy, so a failed request leaves the
                    // last good config for the next run.
                    UtilsMMkv.putString(KEY_CONFIG, config.toString());
                }
                JSONObject info = new JSONObject();
                UtilsJson.JsonSerialization(info, "success", success);
                UtilsJson.JsonSerialization(info, "error", result.getException());
                UtilsLog.log("config", "request", info);
            }

            @Override
            public void onComplete() {
                // Cleared only when the task completes, which lets a later unforced call through
                // again.
                mRequesting = false;
                notifyListener(listener -> listener.onRequestConfigAsyncComplete(success));
            }
        });
    }

    private static ICMThreadPool pool() {
        return SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);
    }

    private static JSONObject parse(String text) {
        // Empty or unparseable text, including a JSON array, gives null rather than throwing.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getConfigUrl() {
        // Needs the Application set by CMApplication.onCreate, and it must be a CMApplication. The
        // URL is the scheme chosen by isHttps, then the host, then CONFIG_PATH.
        CMInitConfig initConfig = ((CMApplication) CMLogicFactory.getApplication()).getInitConfig();
        return (initConfig.isHttps() ? "https://" : "http://") + initConfig.getHost() + CONFIG_PATH;
    }

    private static Map<String, String> getRequestParams() {
        CMInitConfig initConfig = ((CMApplication) CMLogicFactory.getApplication()).getInitConfig();
        Map<String, String> params = new HashMap<>();
        params.put("product", initConfig.getProduct());
        params.put("channel", initConfig.getChannel());
        params.put("campaign", initConfig.getCampaign());
        params.put("version_code", String.valueOf(UtilsApp.getMyAppVersionCode(CMLogicFactory.getApplication())));
        params.put("device_id", UtilsEnv.getPhoneID(CMLogicFactory.getApplication()));
        return params;
    }

    @Override
    public boolean isConfigLoaded() {
        return mConfig != null;
    }

    @Override
    public JSONObject getConfig() {
        return mConfig;
    }

    @Override
    public int getP_n() {
        // Defaults are: p_n and q_n 0, a_p true, s_p and quit_when_refuse false. The getters
        // follow whichever config is current, so their answers can change after a request.
        return UtilsJson.JsonUnserialization(mConfig, "p_n", 0);
    }

    @Override
    public int getQ_n() {
        return UtilsJson.JsonUnserialization(mConfig, "q_n", 0);
    }

    @Override
    public boolean isA_p() {
        return UtilsJson.JsonUnserialization(mConfig, "a_p", true);
    }

    @Override
    public boolean isS_p() {
        return UtilsJson.JsonUnserialization(mConfig, "s_p", false);
    }

    @Override
    public boolean isQuitWhenRefuse() {
        return UtilsJson.JsonUnserialization(mConfig, "quit_when_refuse", false);
    }
}
