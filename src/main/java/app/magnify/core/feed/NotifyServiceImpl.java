/*
 * Keeps a paged list of native feed items and their hot words, fetched through NativeCPUManager.
 * init builds the manager with a load listener and starts the refresh timer, which calls reload.
 * reload restarts at page 1 and loadNextPage moves one page on; both go through requestAds. Each
 * loaded page either replaces or extends the shared ads and hotWords lists, and CpuFeedListener
 * observers hear of each stored batch or failure. Every request and result is logged as a JSON
 * event under the "dap" tag.
 */
package app.magnify.core.feed;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMTimer;
import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.AppFactory;
import ad.report.CollectionUtils;
import app.util2.OuterIdStore;

import org.json.JSONObject;

public class NotifyServiceImpl extends CMObserver<CpuFeedListener> implements NotifyService {
    public NativeCPUManager cpuManager;
    public final String adType = "native";
    public String appId;
    public int adPosition = 1090;
    public String adSlot = "bd_news";
    public ICMTimer refreshTimer;
    public int pageIndex = 1;
    public static final String logTag = "dap";
    public String requestId;
    public List<IBasicCPUData> ads = new ArrayList<>();
    public List<String> hotWords = new ArrayList<>();

    /**
     * Returns a new list on each call, empty when nothing is loaded, so callers can change the
     * result without touching the stored feed.
     */
    public List<IBasicCPUData> getAds() {
        if (CollectionUtils.isNullOrEmpty(this.ads)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(this.ads);
    }

    public List<String> getHotWords(int num) {
        if (CollectionUtils.isNullOrEmpty(this.hotWords)) {
            return new ArrayList<>();
        }
        // With 8 stored words and num 10, the whole list is copied. With 25 words and num 10, the
        // first ten are returned.
        if (this.hotWords.size() <= num) {
            return new ArrayList<>(this.hotWords);
        }
        return this.hotWords.subList(0, num);
    }

    public String getRandomHotWord() {
        if (CollectionUtils.isNullOrEmpty(this.hotWords)) {
            return "";
        }
        // The pick comes from the first 30 words only: with 45 stored, nextInt(30) gives an index
        // from 0 to 29; with 12, from 0 to 11. The empty check above keeps the bound above zero,
        // as nextInt requires.
        return this.hotWords.get(new Random().nextInt(Math.min(this.hotWords.size(), 30)));
    }

    public void init() {
        try {
            String appid = UtilsBaidu.getAppid(AppFactory.getFactory().getApplication());
            this.appId = appid;
            NativeCPUManager nativeCPUManager = new NativeCPUManager(AppFactory.getFactory().getApplication(), appid, new NativeCPUManager.CPUAdListener() {
                // Both log events are written even for an empty list. Stored data and observers
                // change only when the list has items.
                public void onAdLoaded(List<IBasicCPUData> list) {
                    UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(NotifyServiceImpl.this.adSlot, NotifyServiceImpl.this.appId, NotifyServiceImpl.this.requestId, NotifyServiceImpl.this.adType, "loaded"));
                    UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(NotifyServiceImpl.this.adSlot, NotifyServiceImpl.this.appId, NotifyServiceImpl.this.requestId, NotifyServiceImpl.this.adType, "impression"));
                    if (!CollectionUtils.isNullOrEmpty(list)) {
                        boolean firstPage = true;
                        if (NotifyServiceImpl.this.pageIndex != 1) {
                            firstPage = false;
                        }
                        // Page 1 comes from reload, so the old feed is dropped first; later pages
                        // append. This keeps ads and hotWords the same length, with one word per
                        // item in the same order.
                        if (firstPage) {
                            NotifyServiceImpl.this.ads.clear();
                            NotifyServiceImpl.this.hotWords.clear();
                        }
                        NotifyServiceImpl.this.ads.addAll(list);
                        for (IBasicCPUData data : list) {
                            NotifyServiceImpl.this.hotWords.add(data.getHotWord());
                        }
                        NotifyServiceImpl.this.notifyListener(CpuFeedListener::onLoaded);
                    }
                }

                // The failure is logged with the returned code and message and reported to
                // observers. pageIndex stays where loadNextPage left it, and the stored feed is
                // kept.
                public void onAdError(String str, int i) {
                    JSONObject baseAdLogJsonObject = UtilsAd.getBaseAdLogJsonObject(NotifyServiceImpl.this.adSlot, NotifyServiceImpl.this.appId, NotifyServiceImpl.this.requestId, NotifyServiceImpl.this.adType, "failed");
                    UtilsJson.JsonSerialization(baseAdLogJsonObject, "code", Integer.valueOf(i));
                    UtilsJson.JsonSerialization(baseAdLogJsonObject, "msg", str);
                    UtilsAd.log("dap", baseAdLogJsonObject);
                    NotifyServiceImpl.this.notifyListener(CpuFeedListener::error);
                }

                public void onDisLikeAdClick(int i, String str) {
                }

                public void onVideoDownloadFailed() {
                }

                public void onVideoDownloadSuccess() {
                }
            });
            // cpuManager is set only after construction succeeds. reload and loadNextPage do
            // nothing while it is null, including after an exception above.
            this.cpuManager = nativeCPUManager;
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        if (this.cpuManager != null) {
            this.pageIndex = 1;
            requestAds();
        }
    }

    /**
     * A new builder is made on every call. The page size is set to 10 and the timeout to ten
     * seconds before loadAd asks for the current pageIndex at adPosition.
     */
    private void requestAds() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(3);
        builder.setCustomUserId(OuterIdStore.instance.getOuterId());
        builder.setListScene(19);
        this.cpuManager.setRequestParameter(builder.build());
        this.cpuManager.setRequestTimeoutMillis(10000);
        this.cpuManager.setPageSize(10);
        this.cpuManager.loadAd(this.pageIndex, this.adPosition, true);
        // The request id is an MD5 hash of the device id plus the current time, so it changes from
        // one request to the next in the logs.
        this.requestId = UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) + System.currentTimeMillis());
        UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(this.adSlot, this.appId, this.requestId, this.adType, "request"));
    }

    public void loadNextPage() {
        if (this.cpuManager != null) {
            this.pageIndex++;
            requestAds();
        }
    }

    // Reloads the feed right away and then every ten minutes
    private void startTimer() {
        // Any earlier timer is stopped first, so calling init again does not leave two timers
        // reloading the feed.
        ICMTimer timer = this.refreshTimer;
        if (timer != null) {
            timer.stop();
        }
        this.refreshTimer = SolroVexFactory.getInstance().createInstance(ICMTimer.class);
        this.refreshTimer.start(0, 600000, tick -> reload());
    }
}
