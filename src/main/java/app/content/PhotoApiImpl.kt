/*
 * Implements ContentMgr by turning each call into one synchronous HTTP POST: the arguments are
 * packed into a JSONObject, sent as a string to an ApiUrls endpoint through post (or
 * postJsonWithFiles for uploads), and the response text is parsed by Gson into an HttpBean
 * wrapper. Parsing uses a TypeToken subclass per endpoint so the generic payload type survives.
 * Most methods return only the wrapper's data, so an empty response or a missing data field comes
 * back as null, while the upload method returns the whole wrapper. No state is kept between calls,
 * and each request builds its own Gson.
 */
package app.content

import app.network.urls.ApiUrls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bramerel.app.bean.ChickenSoupBean
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.bean.HttpBean
import com.bramerel.app.bean.MattingBean
import com.bramerel.app.bean.PicDetail
import com.bramerel.app.bean.StickerBean
import com.bramerel.app.core.http.post
import com.bramerel.app.core.http.postJsonWithFiles
import org.json.JSONObject

class PhotoApiImpl : ContentMgr {

    companion object

    /**
     * These subclasses capture HttpBean<T> with its type argument at runtime; a plain class
     * literal would lose T to erasure and leave data as untyped maps. Several of them carry the
     * same argument, so DailyUpdateType, SlideShowType and PopularRecommendType produce identical
     * types.
     */
    internal class ChickenSoupType : TypeToken<HttpBean<ChickenSoupBean?>?>()
    internal class DailyUpdateType : TypeToken<HttpBean<HotRecommendBean?>?>()
    internal class SlideShowType : TypeToken<HttpBean<HotRecommendBean?>?>()
    internal class MattingType : TypeToken<HttpBean<MattingBean?>?>()
    internal class PopularRecommendType : TypeToken<HttpBean<HotRecommendBean?>?>()
    internal class StickerType : TypeToken<HttpBean<StickerBean?>?>()
    internal class FilterGroupsType : TypeToken<HttpBean<FilterGroups?>?>()
    internal class PicDetailType : TypeToken<HttpBean<PicDetail?>?>()
    internal class ReportPicType : TypeToken<HttpBean<PicDetail?>?>()
    internal class PersonUploadType : TypeToken<HttpBean<Any?>?>()

    /**
     * Sends the four report fields under snake_case keys to the report endpoint and reads the
     * reply's data as a PicDetail.
     */
    override fun fetchPicDetail(
        picId: Int,
        materialType: Int,
        reportType: Int,
        reportDes: String
    ): PicDetail? {
        val json = JSONObject().apply {
            put("pic_id", picId)
            put("material_type", materialType)
            put("report_type", reportType)
            put("report_description", reportDes)
        }
        val response = post(ApiUrls.reportMaterialUrl, json.toString())
        /**
         * Gson returns null for an empty response body, and the safe call below turns that into a
         * null result.
         */
        val httpBean = Gson().fromJson<HttpBean<PicDetail?>>(response, ReportPicType().type)
        return httpBean?.data
    }

    /**
     * The JSON body and the pics list both go to postJsonWithFiles in one request. The full
     * HttpBean is returned so the caller can read its other fields. Because data is typed Any?,
     * Gson fills it with generic maps, lists or primitives.
     */
    override fun fetchHttpResponse(
        picTag: String,
        materialType: Int,
        pics: List<String>
    ): HttpBean<Any?>? {
        val json = JSONObject().apply {
            put("pic_tag", picTag)
            put("material_type", materialType)
        }
        val response = postJsonWithFiles(
            ApiUrls.personUploadUrl, json.toString(), pics
        )
        return Gson().fromJson<HttpBean<Any?>>(response, PersonUploadType().type)
    }

    /**
     * The body holds only size. The result is parsed with the same HotRecommendBean shape as the
     * two paged lists below.
     */
    override fun fetchMainBanner(size: Int): HotRecommendBean? {
        val json = JSONObject().apply {
            put("size", size)
        }
        val response = post(ApiUrls.slideShowUrl, json.toString())
        val httpBean = Gson().fromJson<HttpBean<HotRecommendBean?>>(response, SlideShowType().type)
        return httpBean?.data
    }

    /**
     * Paging goes in the body as page and page_size, not in the query string.
     */
    override fun fetchPopularRecommend(page: Int, pageSize: Int): HotRecommendBean? {
        val json = JSONObject().apply {
            put("page", page)
            put("page_size", pageSize)
        }
        val response = post(ApiUrls.popularRecommendUrl, json.toString())
        val httpBean =
            Gson().fromJson<HttpBean<HotRecommendBean?>>(response, PopularRecommendType().type)
        return httpBean?.data

    }

    override fun fetchDailyUpdate(page: Int, pageSize: Int): HotRecommendBean? {
        val json = JSONObject().apply {
            put("page", page)
            put("page_size", pageSize)
        }

        val response = post(ApiUrls.dailyUpdateUrl, json.toString())
        // A fresh token instance per call is cheap, and only its type is read.
        val type = DailyUpdateType()
        val httpBean = Gson().fromJson<HttpBean<HotRecommendBean?>>(response, type.type)

        return httpBean?.data
    }

    /**
     * The group name is sent under the key filter_name.
     */
    override fun fetchFilterGroups(filterGroupName: String): FilterGroups? {
        val json = JSONObject().apply {
            put("filter_name", filterGroupName)
        }
        val response = post(ApiUrls.filterUrl, json.toString())
        val type = FilterGroupsType()
        val httpBean = Gson().fromJson<HttpBean<FilterGroups?>>(response, type.type)
        return httpBean?.data
    }

    /**
     * Sends pic_id and material_type to the like-material endpoint and reads its data as a
     * PicDetail, with the same shape as the report reply.
     */
    override fun fetchPicDetailBrief(picId: Int, materialType: Int): PicDetail? {
        val json = JSONObject().apply {
            put("pic_id", picId)
            put("material_type", materialType)
        }
        val response = post(ApiUrls.likeMaterialUrl, json.toString())
        val type = PicDetailType()
        val httpBean: HttpBean<PicDetail?>? = Gson().fromJson<HttpBean<PicDetail?>>(response, type.type)
        return httpBean?.data
    }

    /**
     * This method, fetchChickenSoup and fetchStickerBg send the same page, page_size and filter
     * body. They differ only in endpoint and payload type.
     */
    override fun fetchMattingBg(page: Int, pageSize: Int, filter: Int): MattingBean? {

        val json = JSONObject().apply {
            put("page", page)
            put("page_size", pageSize)
            put("filter", filter)
        }
        val response = post(ApiUrls.imageMattingUrl, json.toString())
        val type = MattingType()
        val httpBean: HttpBean<MattingBean?>? = Gson().fromJson<HttpBean<MattingBean?>>(response, type.type)

        return httpBean?.data
    }

    override fun fetchChickenSoup(page: Int, pageSize: Int, filter: Int): ChickenSoupBean? {
        val json = JSONObject().apply {
            put("page", page)
            put("page_size", pageSize)
            put("filter", filter)
        }
        val response = post(ApiUrls.chickenSoupUrl, json.toString())
        val type = ChickenSoupType()
        val httpBean: HttpBean<ChickenSoupBean?>? = Gson().fromJson<HttpBean<ChickenSoupBean?>>(response, type.type)
        return httpBean?.data
    }

    override fun fetchStickerBg(page: Int, pageSize: Int, filter: Int): StickerBean? {
        val json = JSONObject().apply {
            put("page", page)
            put("page_size", pageSize)
            put("filter", filter)
        }
        val response = post(ApiUrls.stickerUrl, json.toString())
        val type = StickerType()
        val httpBean: HttpBean<StickerBean?>? = Gson().fromJson<HttpBean<StickerBean?>>(response, type.type)
        return httpBean?.data
    }

}
