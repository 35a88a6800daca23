/*
 * Calls the photo server through post with a JSON request and reads the decoded JSON answer. It
 * checks paging, category filtering and the refusal of a payload sent without encoding; post and
 * client are used here without an import.
 */
package com.bramerel.app.core.http

import app.test.TestApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The photo API's Blowfish form payload and answers, as PhotoApiImpl posts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PhotoApiTest {
    /**
     * Every call goes to this base plus the endpoint name and a fixed last segment, as page builds
     * it.
     */
    private val base = "http://readingnews.appservice.example/api/v1/reading_news_elder/photoeditor/"

    /**
     * page expects post to return text; a null answer fails at !!.
     */
    private fun page(endpoint: String, request: JSONObject) =
        JSONObject(post("$base$endpoint/com.alvaza.cmmagnify", request.toString())!!)

    @Test
    fun popularRecommendPagesTheHotGroups() {
        // With a page size of 12, page one is full and has_next is true. Page two holds the
        // remaining 4, sixteen groups in all, and has_next is false.
        val first = page("popular_recommend", JSONObject().put("page", 1).put("page_size", 12))
        assertEquals(1, first.getInt("code"))
        assertTrue(first.getJSONObject("data").getBoolean("has_next"))
        assertEquals(12, first.getJSONObject("data").getJSONArray("group_list").length())

        val last = page("popular_recommend", JSONObject().put("page", 2).put("page_size", 12)).getJSONObject("data")
        assertFalse(last.getBoolean("has_next"))
        assertEquals(4, last.getJSONArray("group_list").length())
    }

    @Test
    fun aStickerPageHoldsTheGroupsOfTheFilteredCategory() {
        // filter 2 selects category 2, which comes first in category_list and holds three groups.
        val data = page("sticker", JSONObject().put("page", 1).put("page_size", 4).put("filter", 2))
            .getJSONObject("data")
        val category = data.getJSONArray("category_list").getJSONObject(0)
        assertEquals(2, category.getInt("category_id"))
        assertEquals(3, category.getJSONArray("group_list").length())
    }

    @Test
    fun aPayloadNotEncodedWithTheKeyIsRefused() {
        // the server answers {"code":0}; an answer the client cannot decode reads as empty
        val plain = okhttp3.Request.Builder().url("${base}daily_update/x")
            .post(okhttp3.FormBody.Builder().add("data", "{\"page\":1}").build()).build()
        val answer = client.newCall(plain).execute().body?.string()
        assertEquals(0, JSONObject(answer!!).getInt("code"))
        // opt gives null for the absent data key, so the refusal carries only its code.
        assertNull(JSONObject(answer).opt("data"))
    }
}
