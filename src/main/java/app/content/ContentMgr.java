/*
 * Declares paged content fetches, each returning a bean or null, plus a raw HTTP call taking a
 * URL, a method code and a property list. DefaultArgs offers static forwarders that take a bitmask
 * choosing which argument falls back to a fixed default before they call the matching ContentMgr
 * method.
 */
package app.content;

import cm.lib.core.in.ICMMgr;

import com.bramerel.app.bean.ChickenSoupBean;
import com.bramerel.app.bean.FilterGroups;
import com.bramerel.app.bean.HotRecommendBean;
import com.bramerel.app.bean.HttpBean;
import com.bramerel.app.bean.MattingBean;
import com.bramerel.app.bean.PicDetail;
import com.bramerel.app.bean.StickerBean;

import java.util.List;

import org.json.JSONException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentMgr extends ICMMgr {

    /**
     * Every fetch here is nullable, so callers must handle a null result.
     */
    @Nullable
    HotRecommendBean fetchDailyUpdate(int page, int pageSize);

    @Nullable
    HotRecommendBean fetchPopularRecommend(int page, int pageSize);

    /**
     * This is the only fetch declared to throw JSONException, and callers must catch or declare
     * it.
     */
    @Nullable
    HotRecommendBean fetchMainBanner(int homeId) throws JSONException;

    @Nullable
    PicDetail fetchPicDetailBrief(int spm,int templateId);

    @Nullable
    MattingBean fetchMattingBg(int spm,int pageNo,int pageSize);

    @Nullable
    ChickenSoupBean fetchChickenSoup(int spm,int pageNo,int pageSize);

    @Nullable
    StickerBean fetchStickerBg(int spm,int pageNo,int pageSize);

    @Nullable
    FilterGroups fetchFilterGroups(@NotNull String typeId);

    @Nullable
    PicDetail fetchPicDetail(int spm,int object,int id,@NotNull String type);

    @Nullable
    HttpBean<Object> fetchHttpResponse(@NotNull String url,int method,@NotNull List<String> propertyList);

    /**
     * Calls with default arguments: a set bit in the mask replaces the matching argument by its default.
     */
    final class DefaultArgs {
        /**
         * The marker must be null or the call throws. Bit 2 of the mask swaps pageNo, not
         * pageSize, for 15; for example, mask 2 with pageNo 1 sends pageNo 15.
         */
        public static ChickenSoupBean fetchChickenSoup(ContentMgr mgr, int spm, int pageNo, int pageSize, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchChickenSooup");
            }
            // spm and pageSize always pass through unchanged.
            return mgr.fetchChickenSoup(spm, (mask & 2) != 0 ? 15 : pageNo, pageSize);
        }

        /**
         * Bit 2 swaps pageSize for 15, so fetchDailyUpdate(mgr, 1, 30, 2, null) requests page 1
         * with a page size of 15.
         */
        public static HotRecommendBean fetchDailyUpdate(ContentMgr mgr, int page, int pageSize, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchDailyUpdate");
            }
            return mgr.fetchDailyUpdate(page, (mask & 2) != 0 ? 15 : pageSize);
        }

        /**
         * Bit 1 swaps homeId for 5, and any JSONException from the target propagates to the
         * caller.
         */
        public static HotRecommendBean fetchMainBanner(ContentMgr mgr, int homeId, int mask, Object marker) throws JSONException {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMainBanner");
            }
            return mgr.fetchMainBanner((mask & 1) != 0 ? 5 : homeId);
        }

        /**
         * As with fetchChickenSoup, bit 2 replaces pageNo with 15.
         */
        public static MattingBean fetchMattingBg(ContentMgr mgr, int spm, int pageNo, int pageSize, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMattingBg");
            }
            return mgr.fetchMattingBg(spm, (mask & 2) != 0 ? 15 : pageNo, pageSize);
        }

        /**
         * Bit 2 replaces pageSize with 15, as in fetchDailyUpdate.
         */
        public static HotRecommendBean fetchPopularRecommend(ContentMgr mgr, int page, int pageSize, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchPopularRecommend");
            }
            return mgr.fetchPopularRecommend(page, (mask & 2) != 0 ? 15 : pageSize);
        }

        /**
         * Bit 2 replaces pageNo with 15, and other mask bits are ignored.
         */
        public static StickerBean fetchStickerBg(ContentMgr mgr, int spm, int pageNo, int pageSize, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchStickerBg");
            }
            return mgr.fetchStickerBg(spm, (mask & 2) != 0 ? 15 : pageNo, pageSize);
        }
    }

}
