/*
 * Holds one ad placement's mediation settings parsed from JSON: allowed request and show scenes, a
 * grid of ad items taken from one weighted-random plan, preferred start positions, and impression
 * frequency caps. The caps are enforced through a list of impression timestamps persisted in MMKV
 * under a key built from adKey. recordImpression prepends the current time. canShowAd counts the
 * timestamps inside each time window and compares each count with its limit, pruning expired
 * entries along the way. Equality and hashing depend only on adKey.
 */
package cm.tt.cmmediationchina.core.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsMMkv;
import cm.tt.cmmediationchina.core.bean.AdItem;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationConfig implements IMediationConfig {

    /**
     * Identifies the placement; it is part of the MMKV storage key, so setAdKey must run before
     * any impression method is called.
     */
    public String adKey = null;
    public List<String> requestScenes = null;

    public List<String> showScenes = null;
    /**
     * Paired by index with impressionLimitCounts: entry i is a window in milliseconds and count i
     * is the most impressions allowed in it. For example, [3600000] with [3] allows three
     * impressions per hour. Being Integer, a window can span at most about 24.8 days.
     */
    public List<Integer> impressionLimitTimes;
    public List<Integer> impressionLimitCounts;

    /**
     * The current value is passed as the fallback when the chosen plan is read, so it stays 1 if
     * nothing replaces it.
     */
    public int preferredY = 1;
    /**
     * Indexed by row y; getPreferredX returns 0 for rows past the end.
     */
    public List<Integer> preferredXs = null;
    //二维数组 外层是按顺序走下去所有item，内层是同一优先级的平台
    public List<List<IAdItem>> adItems = null;

    /**
     * Scene and grid lists start non-null so lookups before Deserialization don't throw; the
     * impression lists stay null, which turns the caps off.
     */
    public MediationConfig() {
        initLists();
    }

    private boolean isAdPointValid(IAdPoint point) {
        return point != null && point.getX() >= 0 && point.getY() >= 0;
    }

    /**
     * Empty or unparsable storage yields an empty list, so counting simply restarts from nothing.
     */
    private List<Long> loadImpressionTimes() {
        String tmp = UtilsMMkv.getString("key_ad_impression_" + adKey, "");
        if (TextUtils.isEmpty(tmp)) {
            return new ArrayList<>();
        } else {
            try {
                JSONArray array = new JSONArray(tmp);
                ArrayList<Long> values = new ArrayList<>();
                UtilsJson.JsonUnserialization(array, values, Long.class, Long.class, Long.class);
                return values;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
    }

    private void initLists() {
        requestScenes = new ArrayList<>();
        showScenes = new ArrayList<>();
        preferredXs = new ArrayList<>();
        adItems = new ArrayList<>();
    }

    /**
     * Checks each stored timestamp against every window and saves the pruned list back. A
     * timestamp is dropped only when it is outside the last window, so the last window should be
     * the longest. Example: windows [60000, 3600000] with impressions 30 s and 2 h ago give counts
     * [1, 1], and the 2 h entry is removed.
     */
    private int[] countImpressionsPerRule() {
        int[] adCounts = new int[impressionLimitTimes.size()];
        long now = System.currentTimeMillis();
        List<Long> impressions = loadImpressionTimes();
        Iterator<Long> iterator = impressions.iterator();
        while (iterator.hasNext()) {
            Long timestamp = iterator.next();
            for (int i = 0; i < impressionLimitTimes.size(); i++) {
                if ((now - timestamp) < impressionLimitTimes.get(i)) {
                    adCounts[i]++;
                } else {
                    // 超出最长统计时间的记录不再保留
                    if (i == impressionLimitTimes.size() - 1) {
                        iterator.remove();
                    }
                }
            }
        }
        saveImpressionTimes(impressions);
        return adCounts;
    }

    /**
     * Calls countImpressionsPerRule, so logging also prunes expired timestamps and writes storage.
     */
    private void logLimitState(String action) {
        if (impressionLimitCounts == null || impressionLimitCounts.isEmpty() || impressionLimitTimes == null ||  impressionLimitTimes.isEmpty())
            return;
        String msg = "limitTimeList:" + Arrays.toString(impressionLimitTimes.toArray()) +
                " limitCountList:" + Arrays.toString(impressionLimitCounts.toArray()) +
                " adCountList:" + Arrays.toString(countImpressionsPerRule());
        JSONObject info = new JSONObject();
        UtilsJson.JsonSerialization(info, "key", getAdKey());
        UtilsJson.JsonSerialization(info, "msg", msg);
        UtilsJson.JsonSerialization(info, "action", action);
        UtilsLog.log("ad", "limit", info);
    }

    private void saveImpressionTimes(List<Long> impressionList) {
        JSONArray array = new JSONArray();
        UtilsJson.JsonSerialization(array, impressionList);
        // Overwrites the whole stored list for this adKey.
        UtilsMMkv.putString("key_ad_impression_" + adKey, array.toString());
    }

    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        // Scene lists are replaced, not merged, on each call.
        requestScenes = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "cache_count", Integer.valueOf(1));

        UtilsJson.JsonUnserialization(jsonObject, "request_scene", requestScenes, String.class, null, null);
        showScenes = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "show_scene", showScenes, String.class, null, null);

        impressionLimitCounts = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "impression_limit_count", impressionLimitCounts, Integer.class, Integer.class, Integer.class);
        impressionLimitTimes = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "impression_limit_time", impressionLimitTimes, Integer.class, Integer.class, Integer.class);
        List<Double> planRates = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "plan_rate", planRates, Double.class, null, null);
        // Picks a plan by weighted random choice: the first index whose running sum of rates
        // reaches a random value in [0, 1). Example: rates [0.3, 0.7] with a random value of 0.5
        // give sums 0.3 and 1.0, so plan 1 is chosen. If the rates never reach the value, plan 0
        // is used; null rates count as 0.
        int switchUp = 0;
        double planRandomKey = new Random().nextDouble();
        double addUp = 0.0;
        for (int i = 0; i < planRates.size(); i++) {
            Double rate = planRates.get(i) == null ? 0 : planRates.get(i);
            addUp += rate;
            if (planRandomKey <= addUp) {
                switchUp = i;
                break;
            }
        }
        JSONArray planArray = jsonObject.optJSONArray("plan_list");
        // Without plan_list, adItems keeps its earlier contents, which is the empty list from the
        // constructor on first use.
        if (planArray == null) {
            return;
        }
        try {
            JSONObject usePlan = planArray.optJSONObject(switchUp);
            // A missing plan at the chosen index also leaves the previous grid in place.
            if (usePlan == null) return;

            adItems = new ArrayList<>();
            preferredY = UtilsJson.JsonUnserialization(usePlan, "preferred_y", Integer.valueOf(preferredY));
            UtilsJson.JsonUnserialization(usePlan, "preferred_x", preferredXs, Integer.class, null, null);
            JSONArray aYArray = usePlan.optJSONArray("ad_list");
            if (aYArray != null) {
                for (int y = 0; y < aYArray.length(); y++) {
                    // Rows that are not arrays are skipped, so the y indices of later rows move
                    // down by one.
                    JSONArray aXArray = aYArray.optJSONArray(y);
                    if (aXArray != null) {
                        ArrayList<IAdItem> tmpItems = new ArrayList<>();
                        // Each element is built as an AdItem and stored as IAdItem.
                        UtilsJson.JsonUnserialization(aXArray, tmpItems, IAdItem.class, IAdItem.class, AdItem.class);
                        adItems.add(tmpItems);
                    }
                }
            }
        } catch (Exception e) {
            // An exception here leaves adItems holding only the rows parsed before the failure.
            e.printStackTrace();
        }
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    @Override
    public boolean canShowAd() {
        // Caps apply only when both lists are present and non-empty; otherwise every show is
        // allowed.
        if (impressionLimitCounts == null || impressionLimitCounts.isEmpty() || impressionLimitTimes == null ||  impressionLimitTimes.isEmpty())
            return true;
        logLimitState("judge");
        int[] adCounts = countImpressionsPerRule();
        for (int i = 0; i < adCounts.length; i++) {
            try {
                // A window without a matching count throws out of bounds inside the try, so that
                // rule is skipped and the loop continues.
                if (adCounts[i] >= impressionLimitCounts.get(i)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass excludes subclasses. An empty adKey makes the object unequal to everything,
        // itself included, which matches hashCode returning 0.
        if (obj==null||MediationConfig.class!=obj.getClass()){
            return false;
        }
        if (TextUtils.isEmpty(adKey))
            return false;
        if (this==obj)
            return true;
        IMediationConfig mediationConfig=(IMediationConfig)obj;
        return adKey.equals(mediationConfig.getAdKey());
    }

    @Override
    public IAdItem getAdItem(@NonNull IAdPoint point) {
        if (!isAdPointValid(point))
            return null;
        // Rows are indexed by y and columns by x; any out-of-range index returns null instead of
        // throwing.
        if (adItems == null || point.getY() >= adItems.size())
            return null;
        List<IAdItem> items = adItems.get(point.getY());
        if (items == null || point.getX() >= items.size())
            return null;
        return items.get(point.getX());
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public int getPreferredX(int y) {
        if (preferredXs == null || y >= preferredXs.size()) return 0;
        return preferredXs.get(y);
    }

    @Override
    public int getPreferredY() {
        return preferredY;
    }

    @Override
    public int getXSize(int y) {
        if (adItems == null || adItems.size() <= y)
            return 0;
        List<IAdItem> row = adItems.get(y);
        if (row == null)
            return 0;
        return row.size();
    }

    @Override
    public int getYSize() {
        if (adItems == null)
            return 0;
        return adItems.size();
    }

    @Override
    public int hashCode() {
        if (TextUtils.isEmpty(adKey))
            return 0;
        return adKey.hashCode();
    }

    @Override
    public boolean isAdPointExist(@NonNull IAdPoint point) {
        if (!isAdPointValid(point))
            return false;
        int ySize = getYSize();
        int xSize = getXSize(point.getY());

        // Uses the same bounds as getAdItem but does not check whether the stored item is null.
        return point.getX() < xSize && point.getY() < ySize;
    }

    @Override
    public boolean isSupportRequestScene(String scene) {
        // An empty scene list means no scene is supported.
        return !requestScenes.isEmpty() && !TextUtils.isEmpty(scene) && requestScenes.contains(scene);
    }

    @Override
    public boolean isSupportShowScene(String scene) {
        return !showScenes.isEmpty() && !TextUtils.isEmpty(scene) && showScenes.contains(scene);
    }

    @Override
    public void recordImpression() {
        if (impressionLimitCounts == null || impressionLimitCounts.isEmpty() || impressionLimitTimes == null ||  impressionLimitTimes.isEmpty())
            return;
        List<Long> lastImpressions = loadImpressionTimes();
        // The newest timestamp goes first, at index 0.
        lastImpressions.add(0, System.currentTimeMillis());
        saveImpressionTimes(lastImpressions);
        logLimitState("save");
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }
}
