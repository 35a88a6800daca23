/*
 * Mediation manager for ad requests: it holds per-key ad configs parsed from JSON, sends load
 * requests row by row across each config's grid of ad items to platform displayers keyed by
 * platform name, caches loaded ads by grid cell and hands them out for full-page or in-container
 * display. Each request gets an AdEventHandler that stores the result in the cache, tracks how
 * many requests per config are still outstanding, and on failure moves on to the next row.
 * Listener callbacks go through postNotifyListener. Callers must run initAdSdk and load configs
 * through Deserialization or addAdConfig before requestAdAsync, and then call the isAdLoaded or
 * show methods.
 */
package cm.tt.cmmediationchina.core.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMTimer;
import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;
import cm.logic.tool.CMSplashActivity;
import cm.logic.utils.UtilsMgr;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;
import cm.tt.cmmediationchina.view.CMSplashAdActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.model.wrapper.ImmutableConfigPoint;
import ad.model.wrapper.MutableConfigPoint;
import ads.mediation.core.model.bean.PositionState;
import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;
import ad.contract.AdPointConfigProvider;
import ad.report.AdShowReporter;
import ad.report.NativeAdViewFactory;
import ad.report.TemplateAdViewFactory;
import ad.report.TtAdHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IMediationMgr and keeps its listeners through CMObserver, which supplies
 * postNotifyListener.
 */
public class MediationMgr extends CMObserver<IMediationMgrListener> implements IMediationMgr {

    /**
     * Displayers keyed by the name each one reports from getPlatform; filled once in the
     * constructor.
     */
    public Map<String, AdDisplayer> platforms = null;
    /**
     * Parsed configs keyed by ad key.
     */
    public Map<String, IMediationConfig> configs = null;
    /**
     * Cache of loaded ads keyed by grid cell; lookups with a MutableConfigPoint find entries
     * stored under an ImmutableConfigPoint only through the point types' equality.
     */
    public Map<AdPointConfigProvider, MediationAd> adsByPosition = null;
    /**
     * Per-config cursor of the request walk: its y is the row loadAd is working on and onAdFailed
     * reads it to pick the next row.
     */
    public Map<IMediationConfig, PositionState> positionStates = null;
    /**
     * Only read by releaseAd.
     */
    public Map<IMediationConfig, List<MediationAd>> loadedAdsByConfig = null;
    /**
     * Number of outstanding platform requests per config; raised by loadAd on each dispatch and
     * lowered once per handler.
     */
    public Map<IMediationConfig, Integer> loadingCounts = null;

    /**
     * Bound to the main looper; runs each handler's 10-second timeout.
     */
    public Handler mainHandler;
    public JSONObject configJson;
    /**
     * When false, requests and shows are refused.
     */
    public boolean adEnable = true;
    /**
     * Splash ad kept after display for startSplashEye or finishSplash.
     */
    public MediationAd splashEyeAd;
    public ICMTimer timer = null;
    /**
     * Ad key of the last full-page ad that passed the readiness checks in showAdPage.
     */
    public String currentPageAdKey;

    /**
     * All maps and the displayers exist from construction on, so no method needs null checks on
     * them.
     */
    public MediationMgr() {
        initMaps();
    }

    /**
     * Creates one displayer for each class the factory lists; two classes that report the same
     * platform name leave only the later one in the map.
     */
    private void loadPlatformClasses() {
        CMMediationFactory factory = CMMediationFactory.getInstance();
        Class<?>[] classes = factory.getPlatformClassArray();
        for (Class<?> cls : classes) {
            AdDisplayer item = factory.createInstance(AdDisplayer.class, cls);
            platforms.put(item.getPlatform(), item);
        }
    }

    /**
     * Initialises the helper libraries that report not being initialised, then the TT SDK, and in
     * every case ends with notifySdkInitComplete.
     */
    @Override
    public void initAdSdk() {
        Context context = CMMediationFactory.getApplication();
        if (!UtilsBaidu.hasInit()) {
            UtilsBaidu.init(context);
        }
        if (!TemplateAdViewFactory.hasInit()) {
            TemplateAdViewFactory.init(context);
        }
        if (!NativeAdViewFactory.hasInit()) {
            NativeAdViewFactory.init(context);
        }
        // When the TT SDK is already ready, the else branch notifies at once without a timer.
        if (!TtAdHelper.isSdkReady()) {
            // The timer calls onInitTimeout so listeners hear of completion even if the SDK
            // callback is slow or never comes.
            timer = UtilsMgr.getLibMgr(ICMTimer.class);
            timer.start(2000, 0, this::onInitTimeout);
            TtAdHelper.init(context, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    notifySdkInitComplete();
                }

                @Override
                public void fail(int code, String msg) {
                    UtilsLog.logE("mediation", "tt init fail:" + code + " " + msg);
                    // A failed init still counts as complete, so listeners are not kept waiting.
                    notifySdkInitComplete();
                }
            });
        } else {
            notifySdkInitComplete();
        }
    }

    /**
     * Timer path of the init; treated the same as an SDK callback.
     */
    private void onInitTimeout(long elapsedMillis) {
        notifySdkInitComplete();
    }

    /**
     * Both the timer and the SDK callback lead here; the first call stops the timer.
     */
    private void notifySdkInitComplete() {
        if (timer != null) {
            timer.stop();
        }
        postNotifyListener(IMediationMgrListener::onSdkInitComplete);
    }

    /**
     * platforms must exist before loadPlatformClasses fills it.
     */
    private void initMaps() {
        platforms = new HashMap<>();
        loadPlatformClasses();
        configs = new HashMap<>();
        loadingCounts = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        adsByPosition = new HashMap<>();
        positionStates = new HashMap<>();
        loadedAdsByConfig = new HashMap<>();
    }

    /**
     * Empty or null keys give null without touching the map.
     */
    private IMediationConfig getConfigByKey(String strKey) {
        if (TextUtils.isEmpty(strKey)) {
            return null;
        }

        return configs.get(strKey);
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    /**
     * Replaces the whole config map, so configs from earlier calls are dropped; entries in
     * loadingCounts and positionStates keyed by old config objects stay.
     */
    @Override
    public void Deserialization(JSONObject object) {
        if (object == null) {
            return;
        }
        configJson = object;
        configs = new HashMap<>();
        // The parsing itself is shared with addAdConfig.
        addAdConfig(object);
    }

    /**
     * Parses each top-level entry except "ids" into a MediationConfig and adds it, replacing any
     * config with the same key; returns true for any non-null object even when no entry parses.
     */
    @Override
    public boolean addAdConfig(JSONObject adconfig) {
        if (adconfig == null) {
            return false;
        }

        Iterator<String> iterator = adconfig.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("ids".equals(key)) {
                continue;
            }
            // Entries that do not parse come back null and are skipped.
            MediationConfig config = (MediationConfig) UtilsJson.JsonUnserialization(adconfig, key, IMediationConfig.class, MediationConfig.class);
            if (config == null) {
                continue;
            }
            // The key is kept on the config because handlers later read it back through getAdKey.
            config.setAdKey(key);
            try {
                JSONObject jsonObject = adconfig.getJSONObject(key);
                // Writes the key into the caller's JSON under "ad_key", so the passed object is
                // changed; a value that is not an object throws here and is only logged.
                UtilsJson.JsonSerialization(jsonObject, "ad_key", key);
                UtilsLog.logJson(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            configs.put(key, config);
        }

        return true;

    }

    /**
     * Scans every cell row by row and returns true at the first cached ad that is still playable;
     * each cell it passes that holds no playable ad is removed from the cache on the way.
     */
    @Override
    public boolean isAdLoaded(String strKey) {
        if (TextUtils.isEmpty(strKey)) {
            return false;
        }

        IMediationConfig config = configs.get(strKey);
        if (config == null) {
            return false;
        }

        MutableConfigPoint point = new MutableConfigPoint(config);
        int rows = config.getYSize();
        for(int row = 0; row < rows; ++row) {
            int columns = config.getXSize(row);
            for(int column = 0; column < columns; ++column) {
                point.setPoint(column, row);
                if(isCachedAdPlayable(point)) {
                    return true;
                }
                this.removeCachedItem(point);
            }
        }

        return false;
    }


    /**
     * Like isAdLoaded but checks only the preferred part of the grid, through loadPreferredGrid.
     */
    @Override
    public boolean isPreferredAdLoaded(String strKey) {
        if (TextUtils.isEmpty(strKey)) {
            return false;
        }
        return this.loadPreferredGrid(this.configs.get(strKey));
    }

    /**
     * True only while the config has a positive loading count; a key without a config or without
     * any request yet gives false.
     */
    @Override
    public boolean isAdLoading(String strKey) {
        if (TextUtils.isEmpty(strKey)) {
            return false;
        }

        IMediationConfig config = getConfigByKey(strKey);
        if (config == null) {
            return false;
        }

        if (!loadingCounts.containsKey(config)) {
            return false;
        }

        Integer loadingCount = loadingCounts.get(config);

        return loadingCount != null && loadingCount > 0;
    }

    @Override
    public boolean hasConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return configs.containsKey(key);
    }

    /**
     * False for unknown keys; true only when a config exists and its canShowAd says no.
     */
    @Override
    public boolean isUpperImpressionLimit(String key) {
        IMediationConfig config = getConfigByKey(key);
        return config != null && !config.canShowAd();
    }

    @Override
    public JSONObject getConfig() {
        return configJson;
    }

    /**
     * Uses cell (0, 0) of the config.
     */
    @Override
    public String getAdId(String strKey) {
        return getAdId(strKey, 0, 0);
    }

    @Override
    public String getAdId(String strKey, int row, int column) {
        IMediationConfig config = getConfigByKey(strKey);
        if (config == null) {
            return null;
        }

        // Builds the point from row and column in that argument order; null when the key or the
        // cell has no item.
        IAdItem adItemByPosition = config.getAdItem(
                new ImmutableConfigPoint(config, row, column)
        );
        if (adItemByPosition == null) {
            return null;
        }

        return adItemByPosition.getAdID();
    }

    @Override
    public boolean isAdEnable() {
        return adEnable;
    }

    @Override
    public void setAdEnable(boolean enable) {
        adEnable = enable;
    }

    /**
     * 向广告平台发起广告请求
     */
    private boolean dispatchToPlatform(IAdItem adItem, AdEventHandler handler, int width, int height) {
        // Picks the platform loader for the item's base type and returns whether the platform
        // accepted the request; a missing ID, unknown platform, uninitialised displayer or
        // unlisted type gives false.
        if (adItem == null || TextUtils.isEmpty(adItem.getAdID())) {
            return false;
        }

        // A type such as "native_3-2" carries a width-height ratio after its last underscore.
        String adType = adItem.getAdType();
        // 类型后缀形如 "_1-1"，表示宽高比
        if (!TextUtils.isEmpty(adType) && adType.contains("-")) {
            int underlineIndex = adType.lastIndexOf("_");

            // 计算宽度
            Context app = CMMediationFactory.getApplication();
            int screenWidth = UtilsSize.getScreenWidth(app);
            // With a ratio suffix the given width is always replaced by five sixths of the screen
            // width in dp; for example 1080 px becomes 900 px before pxToDp.
            width = UtilsSize.pxToDp(app, screenWidth * 5 / 6f);

            // Without an underscore the type stays unchanged and matches no case below, so the
            // request returns false.
            if (underlineIndex > 0 && underlineIndex < adType.length()) {
                String ratioStr = adType.substring(underlineIndex + 1);
                // 计算高度
                switch (ratioStr) {
                    // If width comes out as 300 dp, "1-1" gives height 300, "3-2" gives 200 and
                    // "2-3" gives 450; any other ratio keeps the given height.
                    case "1-1":
                        height = width;
                        break;
                    case "3-2":
                        height = (int) (width * 2 / 3.0f);
                        break;
                    case "2-3":
                        height = (int) (width * 1.5f);
                        break;
                    default:
                        break;
                }

                // "native_3-2" becomes "native" for the switch.
                adType = adType.substring(0, underlineIndex);
            }
        }
        AdDisplayer platformManager = platforms.get(adItem.getAdPlatform());

        if (platformManager == null || !platformManager.hasInit()) {
            return false;
        }

        boolean bSuccess = false;

        // Loaders differ in what they take: some get width and height, banner and fox_wall2 get
        // the refresh interval, and the video types get the item's sound flag.
        switch (adType) {
            case "interstitial":
                bSuccess = platformManager.loadAdWithCount(adItem.getAdID(), width, height, handler);
                break;

            case "splash":
                bSuccess = platformManager.loadAdInterstitial(adItem.getAdID(), handler);
                break;

            case "banner":
                bSuccess = platformManager.loadAdWithDetail(adItem.getAdID(), adItem.getRefreshInterval(),
                        adItem.getAdBannerSize(), width, height, handler);
                break;

            case "native":
                bSuccess = platformManager.loadVideoAd(adItem.getAdID(), width, height, handler);
                break;

            case "native2":
                bSuccess = platformManager.loadAdWithSize(adItem.getAdID(), width, height, handler);
                break;
            case "rewarded_video":
                bSuccess = platformManager.loadAdWithFlag(adItem.getAdID(), handler, adItem.soundEnable());
                break;

            case "fullscreen_video":
                bSuccess = platformManager.loadInterstitialAd(adItem.getAdID(), handler, adItem.soundEnable());
                break;
            case "nativevertical_video":
                bSuccess = platformManager.loadNativeAd(adItem.getAdID(), handler);
                break;
            case "draw_ad":
                bSuccess = platformManager.loadFeedAd(adItem.getAdID(), width, height, handler);
                break;
            case "custom_splash":
                bSuccess = platformManager.requestAd(adItem.getAdID(), handler);
                break;
            case "custom_native":
                bSuccess = platformManager.loadRewardAd(adItem.getAdID(), handler);
                break;
            case "fox_wall":
                bSuccess = platformManager.preloadAd(adItem.getAdID(), handler);
                break;
            case "fox_wall2":
                bSuccess = platformManager.loadBidAd(adItem.getAdID(), adItem.getRefreshInterval(), handler);
                break;
            case "native_banner":
                bSuccess = platformManager.requestAdWithFlag(adItem.getAdID(), adItem.getRefreshInterval(), false, handler);
                break;
            case "h_interstitial":
                bSuccess = platformManager.loadExpressAd(adItem.getAdID(), width, height, handler);
                break;
        }

        return bSuccess;
    }

    /**
     * Same suffix removal as dispatchToPlatform without the size math, so "banner_1-1" gives
     * "banner" and "banner" stays as is.
     */
    private String stripAdTypeSuffix(String adType) {
        if (TextUtils.isEmpty(adType) || !adType.contains("-")) {
            return adType;
        }
        int underlineIndex = adType.lastIndexOf("_");
        return adType.substring(0, underlineIndex);
    }

    /**
     * A config with no entry counts as zero, so the first +1 stores 1.
     */
    private void addLoadingCount(IMediationConfig config, int delta) {
        Integer count = loadingCounts.get(config);
        if (count == null) {
            count = 0;
        }
        loadingCounts.put(config, count + delta);
    }

    /**
     * Returns the first cell, row by row, whose cached ad is playable, and clears cells it passes
     * on the way; null when none is left.
     */
    private ImmutableConfigPoint findCachedSlot(IMediationConfig config) {
        if (config == null) {
            return null;
        }

        MutableConfigPoint point = new MutableConfigPoint(config, 0, 0);
        int rows = config.getYSize();
        for(int row = 0; row < rows; ++row) {
            int columns = config.getXSize(row);
            for(int column = 0; column < columns; ++column) {
                point.setPoint(column, row);
                if(isCachedAdPlayable(point)) {
                    return new ImmutableConfigPoint(config, column, row);
                }
                removeCachedItem(point);
            }
        }

        return null;
    }

    /**
     * Runs the show checks in order, reporting the first one that fails with its reason, and on
     * success takes the ad out of the cache so it can be shown only once.
     */
    private MediationAd checkAdReady(String adKey, String scene) {
        if (!adEnable) {
            AdShowReporter.reportShow(adKey, false, "adEnable is false");
            return null;
        }

        if (TextUtils.isEmpty(adKey)) {
            AdShowReporter.reportShow(adKey, false, "key is null");
            return null;
        }

        IMediationConfig config = getConfigByKey(adKey);
        if (config == null) {
            AdShowReporter.reportShow(adKey, false, "config of key:"+adKey+" is null");
            return null;
        }

        if (!TextUtils.isEmpty(scene) && !config.isSupportShowScene(scene)) {
            AdShowReporter.reportShow(adKey, false, "dont support scene:" + scene);
            return null;
        }

        // This scan also drops stale cache entries, so they are gone even if a later check refuses
        // the show.
        ImmutableConfigPoint slot = this.findCachedSlot(config);

        if(slot == null) {
            AdShowReporter.reportShow(adKey, false, "no cache");
            return null;
        }

        MediationAd mediationAd = adsByPosition.get(slot);

        if(mediationAd == null || mediationAd.adItem == null) {
            AdShowReporter.reportShow(adKey, false, "ad item is null");
            return null;
        }

        String platform = mediationAd.adItem.getAdPlatform();
        if (TextUtils.isEmpty(platform)) {
            AdShowReporter.reportShow(adKey, false, "platform is null");
            return null;
        }

        AdDisplayer temp = platforms.get(platform);
        if (temp == null) {
            AdShowReporter.reportShow(adKey, false, "not support this platform :" + platform);
            return null;
        }

        // The impression limit is checked after a cached ad is found, so a limited key still
        // reports "impression limit" rather than "no cache".
        if (!config.canShowAd()) {
            AdShowReporter.reportShow(adKey, false, "impression limit");
            return null;
        }

        // The ad leaves the cache before display; if the show then fails it is not put back.
        this.removeCachedAd(slot);
        return mediationAd;
    }

    @Override
    public String getCurrentPageAdKey() {
        return currentPageAdKey ;
    }

    /**
     * Checks for a playable cached ad in the cells of the given column index and drops stale ones
     * without requesting anything; the cell count comes from getXSize of that index.
     */
    private boolean loadColumnCells(IMediationConfig config, int column) {
        if(config == null) {
            return false;
        }

        int rows = config.getXSize(column);
        MutableConfigPoint point = new MutableConfigPoint(config, 0, 0);

        for(int row = 0; row < rows; ++row) {
            point.setPoint(row, column);
            if(this.isCachedAdPlayable(point)) {
                return true;
            }
            this.removeCachedItem(point);
        }

        return false;
    }

    /**
     * Checks the preferred cells, bounded by getPreferredY and getPreferredX for each index, for a
     * playable cached ad and drops stale ones on the way; it sends no requests.
     */
    private boolean loadPreferredGrid(IMediationConfig config) {
        if (config == null) {
            return false;
        }

        int preferredY = config.getPreferredY();
        MutableConfigPoint point = new MutableConfigPoint(config);

        for(int column = 0; column < preferredY; ++column) {
            int rowCount = config.getPreferredX(column);
            for(int row = 0; row < rowCount; ++row) {
                point.setPoint(row, column);
                if(this.isCachedAdPlayable(point)) {
                    return true;
                }
                this.removeCachedItem(point);
            }
        }

        return false;
    }

    /**
     * Like loadPreferredGrid, but for the single index given; onAdFailed calls it with the row
     * after the current one.
     */
    private boolean loadPreferredRow(IMediationConfig config, int column) {
        if(config == null) {
            return false;
        }

        int rows = config.getPreferredX(column);
        MutableConfigPoint point = new MutableConfigPoint(config, 0, 0);

        for(int row = 0; row < rows; ++row) {
            point.setPoint(row, column);
            if(this.isCachedAdPlayable(point)) {
                return true;
            }
            this.removeCachedItem(point);
        }

        return false;
    }

    /**
     * Playable means a cached ad exists, reports itself valid and its platform's displayer accepts
     * the ad object.
     */
    private boolean isCachedAdPlayable(AdPointConfigProvider slot) {
        if(slot == null) {
            return false;
        }

        MediationAd mediationAd = adsByPosition.get(slot);
        return mediationAd != null && mediationAd.isValid() && platforms.get(mediationAd.adItem.getAdPlatform()).isValid(mediationAd.adObject);
    }

    private void removeCachedItem(@NonNull AdPointConfigProvider point) {
        adsByPosition.remove(point);
    }

    /**
     * Returns the removed ad, or null for a null slot or an empty cell.
     */
    private MediationAd removeCachedAd(AdPointConfigProvider slot) {
        if(slot == null) {
            return null;
        }
        return this.adsByPosition.remove(slot);
    }

    /**
     * One handler per dispatched request; it takes the platform's callbacks for that cell, logs
     * each event and passes it to the listeners with the config and the caller's extra object.
     */
    public class AdEventHandler implements AdEventListener {

        /**
         * Caller's object from requestAdAsync, passed back unchanged in every listener call.
         */
        public Object extra = null;
        /**
         * Set once this handler has given back its share of loadingCounts, so the result, failure
         * and 10-second timeout paths together lower the count only once.
         */
        public boolean impressionReported = false;
        /**
         * Set by the first non-null result or the first failure; later callbacks of either kind
         * skip the caching and row walk.
         */
        public boolean loaded = false;
        /**
         * loadAd passes its width here and its height into column, and onAdFailed passes both back
         * to loadAd as width and height.
         */
        public int row;
        public int column;
        /**
         * MD5 id made in onAdRequest and written into every log line and the cached ad.
         */
        public String requestId;
        /**
         * Copied from the item at construction; onAdImpression uses it together with needMask to
         * choose a log event.
         */
        public long maskTime;
        public boolean needMask;

        public IAdItem adItem;
        public ImmutableConfigPoint slot;
        public final IMediationConfig config;

        public AdEventHandler(ImmutableConfigPoint slot, IAdItem adItem, int row, int column, Object extra) {
            this.slot = slot;
            this.adItem = adItem;
            this.row = row;
            this.column = column;
            this.extra = extra;
            this.config = slot.getConfig();
            this.needMask = adItem.isNeedMask();
            this.maskTime = adItem.getMaskTime();
        }

        //region 拆分notify
        private void notifyAdFailed(int errCode, IMediationMgrListener listener)
        {
            // Each notify helper is passed to postNotifyListener as a per-listener action.
            listener.onAdFailed(config, errCode, extra);
        }

        /**
         * The three loaded-style helpers all call onAdLoaded with the same arguments; only their
         * call sites differ.
         */
        private void notifyAdReady(IMediationMgrListener listener)
        {
            listener.onAdLoaded(config, extra);
        }

        private void notifyAdLoaded(IMediationMgrListener listener)
        {
            listener.onAdLoaded(config, extra);
        }

        private void notifyAdLoadedCallback(IMediationMgrListener listener)
        {
            listener.onAdLoaded(config, extra);
        }

        private void notifyAdComplete(IMediationMgrListener listener)
        {
            listener.onAdComplete(config, extra);
        }

        /**
         * Impression, click, close and reward each call both listener overloads: the short one and
         * the one that also gets the item and slot.
         */
        private void notifyAdImpression(IMediationMgrListener listener)
        {
            listener.onAdImpression(config, extra);
            listener.onAdImpression(config, adItem, slot, extra);
        }

        private void notifyAdClicked(IMediationMgrListener listener)
        {
            listener.onAdClicked(config, extra);
            listener.onAdClicked(config, adItem, slot, extra);
        }

        private void notifyAdClosed(IMediationMgrListener listener)
        {
            listener.onAdClosed(config, extra);
            listener.onAdClosed(config, adItem, slot, extra);
        }

        private void notifyAdReward(IMediationMgrListener listener) {
            listener.onAdReward(config, extra );
            listener.onAdReward(config, adItem, slot, extra);
        }
        //endregion 拆分notify

        private boolean isNotLoading() {
            // True when no request of this config is outstanding, that is the loading count is
            // absent or not above zero.
            return !isAdLoading(config.getAdKey());
        }

        /**
         * Lowers the config's loading count at most once per handler.
         */
        private void reportImpressionOnce() {
            if(!this.impressionReported) {
                addLoadingCount(config, -1);
                this.impressionReported = true;
            }
        }

        public String buildRequestId() {
            final Context app = CMMediationFactory.getApplication();
            // Phone id, current time and this handler's string form are joined before hashing, so
            // two handlers created in the same millisecond still differ.
            String key = UtilsEnv.getPhoneID(app) + System.currentTimeMillis() + this;
            return UtilsEncrypt.encryptByMD5(key);
        }

        public void scheduleTimeout() {
            // After 10 seconds the count is lowered even if the platform never answers; a later
            // answer then finds the flag set and leaves the count alone.
            mainHandler.postDelayed(() -> this.reportImpressionOnce(), 10_000);
        }

        /**
         * Called by loadAd right after a successful dispatch, so requestId exists before any
         * result is logged.
         */
        @Override
        public void onAdRequest() {
            this.requestId = this.buildRequestId();
            this.logEvent("request", null);
        }

        @Override
        public void onAdResult(Object obj) {
            this.logEvent("loaded", null);
            // Only the first non-null result is cached; a null or repeat result skips straight to
            // the listener call.
            if (!loaded && obj != null) {
                loaded = true;
                MediationAd ad = new MediationAd(this.adItem, obj, this.config.getAdKey(), this.requestId, this.needMask, this);
                ad.loadTime = System.currentTimeMillis();
                // Stores the ad under this handler's cell, replacing anything held there.
                adsByPosition.put(this.slot, ad);
                this.reportImpressionOnce();
                // While other requests of this config are still out, the listeners are not told
                // yet; the last request to finish notifies.
                if(!isNotLoading()) {
                    return;
                }
            }
            postNotifyListener(this::notifyAdLoadedCallback);
        }

        /**
         * On the first failure, once no request of this config is still out, this looks for a
         * cached ad to report as loaded, otherwise requests the next row and reports failure only
         * when nothing could be sent.
         */
        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", errorCode);
            bundle.putString("msg", errorMsg);
            this.logEvent("failed", bundle);
            // The count is lowered before the loaded check, so even a late failure after a result
            // releases this request's share.
            this.reportImpressionOnce();
            if(this.loaded) {
                return;
            }
            loaded = true;
            if(!this.isNotLoading()) {
                return;
            }
            PositionState state = positionStates.get(this.config);
            if(state == null) {
                return;
            }

            // Example: with the state at row 0, this checks cached cells for index 0, then the
            // preferred cells of index 1, then requests row 1.
            int nextY = state.getY();
            if(loadColumnCells(this.config, nextY)) {
                postNotifyListener(this::notifyAdLoaded);
                return;
            }
            nextY++;
            if(loadPreferredRow(this.config, nextY)) {
                postNotifyListener(this::notifyAdReady);
                return;
            }
            // loadAd starts from this row and keeps moving down past rows where nothing can be
            // sent.
            state.setPosition(0, nextY);
            boolean loadad = loadAd(config, this.row, this.column, this.extra);
            // errorCode is the one from this failure, not from the later requests.
            if(!loadad) {
                postNotifyListener(listener -> notifyAdFailed(errorCode, listener));
            }

        }

        @Override
        public void onVideoComplete() {
            this.logEvent("complete", null);
            postNotifyListener(this::notifyAdComplete);
        }

        @Override
        public void onRewarded() {
            this.logEvent("reward", null);
            postNotifyListener(this::notifyAdReward);
        }

        @Override
        public void onAdClicked() {
            this.logEvent("clicked", null);
            postNotifyListener(this::notifyAdClicked);
        }

        @Override
        public void onAdClose() {
            this.logEvent("close", null);
            postNotifyListener(this::notifyAdClosed);
        }

        /**
         * Records the impression on the config before logging and notifying.
         */
        @Override
        public void onAdImpression() {
            if (this.config != null) {
                this.config.recordImpression();
            }
            this.logEvent("impression", null);

            // needMask takes priority: when it is set the mask-time event is not logged even if
            // maskTime is positive.
            if(needMask) {
                this.logEvent("mask_rate_impression", null);
            } else if(maskTime > 0) {
                this.logEvent("mask_time_impression", null);
            }

            postNotifyListener(this::notifyAdImpression);
        }

        /**
         * Writes one log line with the ad's base fields, the cell as "(x,y)" and every bundle
         * value turned into a string.
         */
        public void logEvent(@NonNull String logCategory, @Nullable Bundle bundle) {
            JSONObject json = UtilsAd.getBaseAdLogJsonObject(this.config.getAdKey(), this.adItem.getAdID(),
                    this.requestId, this.adItem.getAdType(), logCategory);
            UtilsJson.JsonSerialization(json, "point", "("+ this.slot.getX() +","+ this.slot.getY() + ")");
            if(bundle != null) {
                Set<String> keys = bundle.keySet();
                for(String key :keys) {
                    UtilsJson.JsonSerialization(json, key, ""+bundle.get(key));
                }
            }
            UtilsAd.log(this.adItem.getAdPlatform(), json);
        }
    }

    // region show ad

    /**
     * 显示整页广告 - 插屏、视频、开屏
     */
    @Override
    public boolean showAdPage(Activity activity, final String currentKey, String scene) {

        // Full-page shows need a scene; an empty one is reported and refused before the cache is
        // touched.
        if (TextUtils.isEmpty(scene)) {
            AdShowReporter.reportShow(currentKey, false, "strScene is null");
            return false;
        }

        // A non-null result has already been removed from the cache.
        MediationAd mediationAd = checkAdReady(currentKey, scene);
        if(mediationAd == null) {
            return false;
        }

        currentPageAdKey = currentKey ;
        boolean result = false;
        IAdItem adItem = mediationAd.adItem;
        String platform = adItem.getAdPlatform();
        AdDisplayer platformAdManager = platforms.get(platform);
        if (platformAdManager == null) {
            return false;
        }
        String adType = adItem.getAdType();
        // The ratio suffix is dropped for matching, but the report below uses the full type.
        String baseAdType = stripAdTypeSuffix(adType);
        String detailMsg = "";
        // Types not listed, such as banner, leave result false; a thrown exception is reported
        // with its message instead of escaping.
        try {
            switch (baseAdType) {
                case "h_interstitial":
                    result = platformAdManager.showAdInActivity(mediationAd, activity);
                    break;
                case "fullscreen_video":
                    result = platformAdManager.showInterstitialWithFlag(mediationAd, activity, adItem.soundEnable());
                    break;
                case "native":
                case "interstitial":
                case "custom_native":
                    result = platformAdManager.showInterstitialAd(mediationAd, activity);
                    break;
                case "nativevertical_video":
                    result = platformAdManager.showFullScreenAd(mediationAd, activity);
                    break;
                case "rewarded_video":
                    result = platformAdManager.showSplashInActivity(mediationAd, activity, adItem.soundEnable());
                    break;
                // Splash is shown through CMSplashAdActivity with the displayer rather than by the
                // displayer itself.
                case "splash":
                    result = CMSplashAdActivity.start(activity, mediationAd, platformAdManager);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailMsg = e.getMessage();
        }
        // Every path that gets this far reports once, with result, platform, full type and any
        // exception message.
        AdShowReporter.reportShowDetail(currentKey, result, "detail result", platform, adType, detailMsg);
        return result;
    }

    @Override
    public boolean showAdView(String currentKey, ViewGroup adContainer) {
        return showAdView(currentKey, adContainer, null);
    }

    /**
     * 显示广告 - 开屏，信息流，banner
     */
    @Override
    public boolean showAdView(String currentKey, ViewGroup container, Bundle autoNext) {
        // Checked before checkAdReady, so a missing container keeps the cached ad.
        if (container == null) {
            AdShowReporter.reportShow(currentKey, false, "container is null");
            return false;
        }

        // No scene is passed, so the scene check in checkAdReady is skipped for view ads.
        MediationAd mediationAd = checkAdReady(currentKey, null);
        if (mediationAd == null) {
            return false;
        }

        boolean result = false;
        String detailMsg = "";
        IAdItem adItem = mediationAd.adItem;
        String platform = adItem.getAdPlatform();
        AdDisplayer platformAdManager = platforms.get(platform);
        if (platformAdManager == null) {
            return false;
        }
        String adType = adItem.getAdType();
        try {
            // Types not listed leave result false.
            switch (stripAdTypeSuffix(adType)) {
                case "fox_wall":
                    result = platformAdManager.showAdWithView(mediationAd, container);
                    break;
                case "fox_wall2":
                    result = platformAdManager.showAdView(mediationAd, container);
                    break;
                case "banner":
                    result = platformAdManager.showDrawAd(mediationAd, container);
                    break;
                case "native":
                case "native2":
                    result = platformAdManager.showBannerAd(mediationAd, container);
                    break;
                case "custom_native":
                    result = platformAdManager.showAdWithOptions(mediationAd, container, autoNext);
                    break;
                case "custom_splash":
                    result = platformAdManager.showBanner(mediationAd, container);
                    break;
                case "nativevertical_video":
                    result = platformAdManager.showSplashView(mediationAd, container);
                    break;
                case "splash":
                    result = platformAdManager.showNativeAd(mediationAd, container);
                    // Only splash items that support the splash eye are kept for startSplashEye
                    // and finishSplash; a later such show replaces the stored one.
                    if (adItem.supportSplashEye()) {
                        splashEyeAd = mediationAd;
                    }
                    break;
                case "native_banner":
                    result = platformAdManager.showAdWithExtras(mediationAd, container, autoNext);
                    break;
                case "interstitial":
                    result = platformAdManager.canShowAdView(mediationAd, container);
                    break;
                case "draw_ad":
                    result = platformAdManager.showFeedAd(mediationAd, container);
                    break;
            }
        } catch (Exception e) {
            detailMsg = e.getMessage();
        }
        AdShowReporter.reportShowDetail(currentKey, result, "detail result", platform, adType, detailMsg);
        return result;
    }

    // endregion

    @Override
    public boolean requestAdAsync(String adKey, String strScene) {
        // Defaults width to the full screen width in dp and height to 0.
        Context app = CMMediationFactory.getApplication();
        int screenWidth = UtilsSize.getScreenWidth(app);
        return requestAdAsync(adKey, strScene, UtilsSize.pxToDp(app, screenWidth), 0, null);
    }

    @Override
    public boolean requestAdAsync(String adKey, String strScene, int givenWidth, int givenHeight) {
        return requestAdAsync(adKey, strScene, givenWidth, givenHeight, null);
    }

    @Override
    public boolean requestAdAsync(String adKey, String strScene, Object extra) {
        Context app = CMMediationFactory.getApplication();
        int screenWidth = UtilsSize.getScreenWidth(app);
        return requestAdAsync(adKey, strScene, UtilsSize.pxToDp(app, screenWidth), 0, extra);
    }

    /**
     * Starts a fresh row-by-row request for the key; it returns false for an empty key or scene,
     * disabled ads, an unknown config, an unsupported scene, a request already in flight or a
     * preferred ad already cached.
     */
    @Override
    public boolean requestAdAsync(String adKey, String strScene, int givenWidth, int givenHeight, Object extra) {
        if (TextUtils.isEmpty(adKey) || TextUtils.isEmpty(strScene) || !adEnable) {
            return false;
        }

        IMediationConfig config = getConfigByKey(adKey);
        if (config == null) {
            return false;
        }

        if(!config.isSupportRequestScene(strScene)) {
            return false;
        }

        // Refusing while loading keeps two walks from sharing one position state.
        if(isAdLoading(adKey)) {
            return false;
        }

        if(isPreferredAdLoaded(adKey)) {
            return false;
        }

        // Each new request restarts the walk at row 0, dropping the previous state.
        positionStates.put(config, new PositionState(0,0));
        return loadAd(config, givenWidth, givenHeight, extra);
    }

    /**
     * Requests every cell of the state's current row that lacks a playable cached ad; if none
     * could be sent it moves to the next row and calls itself, ending when isAdPointExist rejects
     * the state.
     */
    private boolean loadAd(IMediationConfig config, int givenWidth, int givenHeight, Object extra) {
        if (config == null) {
            return false;
        }

        PositionState state = positionStates.get(config);
        if(state == null) {
            return false;
        }

        // Past the last row this gives false, which ends the recursion and tells onAdFailed that
        // nothing was sent.
        if(!config.isAdPointExist(state)) {
            return false;
        }

        // Example: with 3 cells in row 0 and cell 1 already cached, only cells 0 and 2 are
        // requested and the loading count rises by the number the platforms accept.
        int row = state.getY();
        int columns = config.getXSize(row);
        MutableConfigPoint point = new MutableConfigPoint(config, state);

        boolean requested = false;

        // The state follows each cell visited, so after the loop its x is the last column of the
        // row.
        for(int column = 0; column < columns; ++column) {
            state.setPosition(column, row);
            point.setPoint(column, row);
            // Cells with a playable ad are skipped; other cells lose their stale entry before a
            // new request.
            if (!this.isCachedAdPlayable(point)) {
                this.removeCachedItem(point);
                // Cells without an item are skipped and do not count as a request.
                IAdItem item = config.getAdItem(point);
                if(item == null) {
                    continue;
                }
                ImmutableConfigPoint slot = new ImmutableConfigPoint(config, point);
                // The handler keeps an immutable copy of the point because the mutable one moves
                // on with the loop.
                AdEventHandler handler = new AdEventHandler(slot, item, givenWidth, givenHeight, extra);
                boolean dispatched = dispatchToPlatform(item, handler, givenWidth, givenHeight);
                if(dispatched) {
                    // Counted only after the platform accepts, matching the single decrement the
                    // handler performs later.
                    addLoadingCount(config, 1);
                    handler.onAdRequest();
                    handler.scheduleTimeout();
                    requested = true;
                }
            }
        }

        if(requested) {
            return true;
        }

        // 当前行没有发起任何请求，转到下一行
        state.setPosition(0, row + 1);
        // Reached only when no cell of this row was sent, for example when every cell is cached or
        // every platform refuses.
        return this.loadAd(config, givenWidth, givenHeight, extra);
    }

    /**
     * Passes each ad that has an item, a platform name and a known displayer to that displayer's
     * isAdReady, skips the rest, then empties the list; false only for a null list.
     */
    private boolean releaseAdList(List<MediationAd> ads) {
        if (ads == null) {
            return false;
        }

        for (MediationAd mediationAd : ads) {
            if (mediationAd == null || mediationAd.adItem == null) {
                continue;
            }

            String platform = mediationAd.adItem.getAdPlatform();
            if (TextUtils.isEmpty(platform)) {
                continue;
            }
            AdDisplayer platformAdManager = platforms.get(platform);
            if (platformAdManager == null) {
                continue;
            }
            platformAdManager.isAdReady(mediationAd);
        }
        ads.clear();

        return true;
    }
    /**
     * Returns false for an empty key, unknown config or config with no stored list; the list stays
     * in the map after being emptied.
     */
    @Override
    public boolean releaseAd(String strKey) {
        if(TextUtils.isEmpty(strKey)) {
            return false;
        }

        IMediationConfig config = getConfigByKey(strKey);
        if (config == null) {
            return false;
        }
        List<MediationAd> ads = loadedAdsByConfig.get(config);
        if(ads == null) {
            return false;
        }

        return releaseAdList(ads);
    }

    @Override
    public boolean releaseAllAd() {
        return true;
    }

    /**
     * Clears splashEyeAd before handing the ad to its displayer, so each stored splash is used at
     * most once.
     */
    @Override
    public boolean startSplashEye(Activity activity) {
        if(splashEyeAd == null) {
            return false;
        }
        String platform = splashEyeAd.adItem.getAdPlatform();
        MediationAd temp = splashEyeAd;
        splashEyeAd = null;
        return platforms.get(platform).handleActivityResult(activity, temp.adObject);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////  CMSplashActivity接口
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean finishSplash(CMSplashActivity activity, Intent intent) {
        // Unlike startSplashEye this keeps splashEyeAd, and it also checks that the item still
        // supports the splash eye.
        if(splashEyeAd == null || !splashEyeAd.adItem.supportSplashEye()) {
            return false;
        }
        String platform = splashEyeAd.adItem.getAdPlatform();
        AdDisplayer manager = platforms.get(platform);
        return manager.startMainActivity(activity, intent, splashEyeAd.adObject);
    }
}
