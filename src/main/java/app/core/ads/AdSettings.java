/*
 * Contract for an ad-settings manager. After init and parseConfig, callers read boolean ad
 * switches, a passive ad count and a scene config by name. They also read lists of scene, tab and
 * bonus channel names, and news channel ids.
 */
package app.core.ads;

import cm.lib.core.in.ICMMgr;

import com.alvaza.cmmagnify.core.config.ISceneConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Ad switches and per-scene settings; parseConfig takes the raw JSON configuration.
 */
public interface AdSettings extends ICMMgr {

    void init();

    void parseConfig(JSONObject config);

    boolean shouldShowMainAd();

    boolean shouldShowMenuAd();

    boolean shouldShowTabAd();

    boolean isAdEnable();
    boolean isAPEnabled();

    int getPassiveAdCount();

    ISceneConfig getSceneConfig(String sceneName);


    List<String> getSceneList();

    List<String> getTabList();

    List<String> getBonusChannels();

    ArrayList<Integer> getBdnewsChannelIds();

}
