/*
 * Stores per-platform SDK parameters read from the "ids" array of a config JSON and answers
 * lookups of single string fields from them. Deserialization fills a map keyed by each entry's
 * "platform" string. The getters read from that map, so they return null until an entry for the
 * requested platform has been loaded. Repeated calls add to the map without clearing it.
 */
package cm.tt.cmmediationchina.core.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkParamsMgr implements IAdSdkParamsManager{
    /**
     * Holds the whole entry object, including its "platform" field; a later entry with the same
     * platform replaces the earlier one.
     */
    public Map<String, JSONObject> platformParams = new HashMap<>(); //平台对应的appInfo

    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        JSONArray naAdSdkArray = jsonObject.optJSONArray("ids"); //对应平台的参数， 例如fb的appId等
        if (naAdSdkArray == null)
            return;
        for(int i=0; i<naAdSdkArray.length(); i++){
            try {
                // getJSONObject throws when an element is not an object; the catch is per element,
                // so the remaining entries still load.
                JSONObject info = naAdSdkArray.getJSONObject(i);
                String sdkKey = info.optString("platform");
                // Entries with a missing or empty platform are skipped, because optString yields
                // an empty string for them.
                if (!TextUtils.isEmpty(sdkKey))
                    platformParams.put(sdkKey, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Nullable
    @Override
    public String getAppInfo(@NonNull String sdkKey, @NonNull String infoKey) {
        JSONObject info=platformParams.get(sdkKey);
        if (info==null)
            return null;
        // optString returns an empty string for an absent field, so null means the platform is
        // unknown and "" means the field is missing.
        return info.optString(infoKey);
    }

    @Nullable
    @Override
    public String getAppId(@NonNull String sdkKey) {
        return getAppInfo(sdkKey, "app_id");
    }

    @Nullable
    @Override
    public String getAppKey(@NonNull String sdkKey) {
        return getAppInfo(sdkKey, "app_key");
    }

    @Nullable
    @Override
    public String getAppSecret(@NonNull String sdkKey) {
        return getAppInfo(sdkKey, "app_secret");
    }
}
