package app.core.ads;

import cm.lib.core.in.ICMMgr;

import com.alvaza.cmmagnify.core.config.ISceneConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Ad switches and per-scene settings; updateConfig takes the raw JSON configuration.
 */
public interface AdSettings extends ICMMgr {

    void init();

    void updateConfig(JSONObject config);

    boolean isSceneOpen();

    boolean isBannerOn();

    boolean isFullAdOn();

    boolean isAdEnable();
    boolean isPassiveAdOn();

    int getPageInterval();

    ISceneConfig getSceneConfig(String sceneName);


    List<String> getFeedList();

    List<String> getPageList();

    /**
     * Declared as ArrayList rather than List.
     */
    ArrayList<Integer> getSceneIds();

}
