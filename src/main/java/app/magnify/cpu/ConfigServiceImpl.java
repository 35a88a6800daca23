/*
 * Drives a paged native content feed for one ad position and place id through NativeCPUManager,
 * and passes results to FeedDataListener observers. start registers for font changes and builds
 * the manager; every later call is ignored until that manager exists. Each refresh, paging, retry
 * or keyword call sets pageIndex and a mode, then requestAd loads that page. requestAd reuses one
 * builder across calls, so settings made for one request carry into the next. Each request, load
 * and failure is logged under the "dap" tag.
 */
package app.magnify.cpu;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.model.base.utils.FontLevel;

import java.util.List;

import app.ad.log.FontScaleUtils;
import app.core.AppFactory;
import app.font.FontListener;
import app.font.FontManager;
import app.util2.OuterIdStore;

import org.json.JSONObject;

public class ConfigServiceImpl extends CMObserver<FeedDataListener> implements ConfigService, FontListener {
    public NativeCPUManager cpuManager;
    public final String adType = "native";
    public String appId;
    public int adPosition = 0;
    public String placeId = "";
    public CPUAdRequest.Builder requestBuilder;
    /**
     * Modes passed to requestAd: back and keyword each set a list scene on the shared builder,
     * while refresh leaves the builder as the last request left it.
     */
    public int modeRefresh = 1;
    public int modeBack = 2;
    public int modeKeyword = 3;
    public int pageIndex = 1;
    public String keyword = "";
    public static final String logTag = "dap";
    public String requestId;

    public void start(int adPosition, String placeId) {
        try {
            // The font listener is registered before the manager is built, so it stays registered
            // even if the code below throws.
            AppFactory.getFactory().createInstance(FontManager.class).addListener(this);
            this.adPosition = adPosition;
            this.placeId = placeId;
            String appid = UtilsBaidu.getAppid(AppFactory.getFactory().getApplication());
            this.appId = appid;
            NativeCPUManager nativeCPUManager = new NativeCPUManager(AppFactory.getFactory().getApplication(), appid, new NativeCPUManager.CPUAdListener() {
                public void onAdLoaded(List<IBasicCPUData> list) {
                    UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(ConfigServiceImpl.this.placeId, ConfigServiceImpl.this.appId, ConfigServiceImpl.this.requestId, ConfigServiceImpl.this.adType, "loaded"));
                    UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(ConfigServiceImpl.this.placeId, ConfigServiceImpl.this.appId, ConfigServiceImpl.this.requestId, ConfigServiceImpl.this.adType, "impression"));
                    // pageIndex is read when the response arrives. After onRefresh or
                    // onKeywordSearch it is 1, and observers get onFirstPageLoaded; after
                    // onNextPage it is 2 or more, and they get onNextPageLoaded.
                    if (ConfigServiceImpl.this.pageIndex == 1) {
                        ConfigServiceImpl.this.notifyListener(listener -> listener.onFirstPageLoaded(list));
                    } else {
                        ConfigServiceImpl.this.notifyListener(listener -> listener.onNextPageLoaded(list));
                    }
                }

                public void onAdError(String str, int i) {
                    JSONObject baseAdLogJsonObject = UtilsAd.getBaseAdLogJsonObject(ConfigServiceImpl.this.placeId, ConfigServiceImpl.this.appId, ConfigServiceImpl.this.requestId, ConfigServiceImpl.this.adType, "failed");
                    UtilsJson.JsonSerialization(baseAdLogJsonObject, "code", Integer.valueOf(i));
                    UtilsJson.JsonSerialization(baseAdLogJsonObject, "msg", str);
                    UtilsAd.log("dap", baseAdLogJsonObject);
                    // Roll back the page that failed to load
                    if (ConfigServiceImpl.this.pageIndex > 1) {
                        ConfigServiceImpl.this.pageIndex--;
                    }
                    ConfigServiceImpl.this.notifyListener(FeedDataListener::error);
                }

                public void onDisLikeAdClick(int i, String str) {
                    // Dislike clicks are passed on to observers with the same int and string.
                    ConfigServiceImpl.this.notifyListener(listener -> listener.onDislike(i, str));
                }

                public void onVideoDownloadFailed() {
                }

                public void onVideoDownloadSuccess() {
                }
            });
            this.cpuManager = nativeCPUManager;
            // requestBuilder is created only by requestAd, so on a first start this call has no
            // effect.
            applyFontSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the saved font level to a landing-page size: small to SMALL, mid to LARGE and big to
     * XX_LARGE. Any other name leaves the builder's earlier size. The new size goes out with the
     * next request, because requestAd rebuilds its parameters from this builder.
     */
    public void applyFontSize() {
        if (this.requestBuilder != null) {
            if (FontScaleUtils.getSavedFontLevelName().equals(FontLevel.FONT_LEVEL_SMALL.getLevelName())) {
                this.requestBuilder.setLpFontSize(CpuLpFontSize.SMALL);
            } else if (FontScaleUtils.getSavedFontLevelName().equals(FontLevel.FONT_LEVEL_MID.getLevelName())) {
                this.requestBuilder.setLpFontSize(CpuLpFontSize.LARGE);
            } else if (FontScaleUtils.getSavedFontLevelName().equals(FontLevel.FONT_LEVEL_BIG.getLevelName())) {
                this.requestBuilder.setLpFontSize(CpuLpFontSize.XX_LARGE);
            }
        }
    }

    private void requestAd(int mode) {
        // The builder is made once and reused, so the download policy and user id set here stay
        // for every later request.
        if (this.requestBuilder == null) {
            CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
            this.requestBuilder = builder;
            builder.setDownloadAppConfirmPolicy(3);
            this.requestBuilder.setCustomUserId(OuterIdStore.instance.getOuterId());
        }
        if (mode == this.modeBack) {
            this.requestBuilder.setListScene(19);
        } else if (mode == this.modeKeyword) {
            // Keyword mode sets its own list scene and the current keyword. The keyword then stays
            // on the builder for later back and refresh requests too.
            this.requestBuilder.setListScene(15);
            this.requestBuilder.setKeyWords(this.keyword);
        }
        this.cpuManager.setRequestParameter(this.requestBuilder.build());
        this.cpuManager.setRequestTimeoutMillis(10000);
        this.cpuManager.loadAd(this.pageIndex, this.adPosition, true);
        // A fresh MD5 of the device id plus the current time, which the listener's log entries
        // use.
        this.requestId = UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) + System.currentTimeMillis());
        UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(this.placeId, this.appId, this.requestId, this.adType, "request"));
    }

    public void onKeywordChange(String keyword) {
        if (this.cpuManager != null) {
            this.keyword = keyword;
            // Unlike onKeywordSearch, this moves to the next page rather than page 1, so results
            // reach observers through onNextPageLoaded.
            this.pageIndex++;
            requestAd(this.modeKeyword);
        }
    }

    public void onKeywordSearch(String keyword) {
        if (this.cpuManager != null) {
            this.pageIndex = 1;
            this.keyword = keyword;
            requestAd(this.modeKeyword);
        }
    }

    public void onFontChanged() {
        applyFontSize();
    }

    public void onNextPage() {
        if (this.cpuManager != null) {
            // If page 3 fails, onAdError lowers pageIndex to 2, so the next call here asks for
            // page 3 again.
            this.pageIndex++;
            requestAd(this.modeBack);
        }
    }

    public void onRetry() {
        if (this.cpuManager != null) {
            // Repeats the request for the current pageIndex in back mode, without changing it.
            requestAd(this.modeBack);
        }
    }

    /**
     * Advances one page like onNextPage, but in refresh mode, which leaves the list scene and
     * keywords as last set.
     */
    public void onPageRefresh() {
        if (this.cpuManager != null) {
            this.pageIndex++;
            requestAd(this.modeRefresh);
        }
    }

    public void onRefresh() {
        if (this.cpuManager != null) {
            this.pageIndex = 1;
            requestAd(this.modeRefresh);
        }
    }

    public void onReload() {
        if (this.cpuManager != null) {
            // Keeps pageIndex and repeats the request in refresh mode.
            requestAd(this.modeRefresh);
        }
    }
}
