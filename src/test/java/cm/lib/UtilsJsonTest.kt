/*
 * Tests the UtilsJson helpers against org.json objects. Single values come back as the type of the
 * default passed in, or as that default when the key is absent or cannot be read. Arrays fill a
 * caller's list of plain values or of ICMJson objects, and lists are written back as arrays. Item
 * is the smallest ICMJson, so one list of objects can be read and then written out again.
 */
package cm.lib

import cm.lib.core.`in`.ICMJson
import cm.lib.utils.UtilsJson
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsJsonTest {

    /**
     * One field only, so the serialized text checked below is exactly {"name":...}; adding a field
     * changes that expected string.
     */
    class Item : ICMJson {
        var name = ""
        override fun Deserialization(jsonObject: JSONObject) {
            // optString gives an empty string for a missing key, so an object without "name" still
            // deserializes.
            name = jsonObject.optString("name")
        }

        override fun Serialization(): JSONObject = JSONObject().put("name", name)
    }

    @Test
    fun valuesAreReadAsTheDefaultsTypeOrLeftAtTheDefault() {
        // The types are mixed on purpose: "rate" is a number inside a string, "bad" is a string
        // that no Int comes from, and "missing" is absent.
        val json = JSONObject("""{"rate":"0.5","count":3,"on":true,"bad":"x"}""")
        // The Double default makes the string "0.5" come back as 0.5, and a delta of 0.0 demands
        // that exact value.
        assertEquals(0.5, UtilsJson.JsonUnserialization(json, "rate", 0.0), 0.0)
        assertEquals(3L, UtilsJson.JsonUnserialization(json, "count", 0L))
        assertEquals(true, UtilsJson.JsonUnserialization(json, "on", false))
        // "x" cannot be read as an Int, so the default 7 is returned and no exception is thrown.
        assertEquals(7, UtilsJson.JsonUnserialization(json, "bad", 7))
        assertEquals("none", UtilsJson.JsonUnserialization(json, "missing", "none"))
    }

    @Test
    fun listsOfValuesAndObjectsGoBothWays() {
        // The "ids" array holds an Int, a String and a Double, and all three must come out as Int.
        val json = JSONObject("""{"ids":[1,"2",3.0],"items":[{"name":"a"},{"name":"b"}]}""")
        val ids = mutableListOf<Int>()
        // The same read runs twice, yet the list ends with three items, so each call replaces the
        // list's contents rather than appending to it.
        UtilsJson.JsonUnserialization(json, "ids", ids, Int::class.javaObjectType, null, null)
        UtilsJson.JsonUnserialization(json, "ids", ids, Int::class.javaObjectType, null, null)
        assertEquals(listOf(1, 2, 3), ids)

        val items = mutableListOf<Item>()
        // Item is passed both as the element class and as the implementation class, with ICMJson
        // as the interface between them.
        UtilsJson.JsonUnserialization(json.getJSONArray("items"), items, Item::class.java, ICMJson::class.java, Item::class.java)
        assertEquals(listOf("a", "b"), items.map { it.name })

        val out = JSONObject()
        UtilsJson.JsonSerialization(out, "items", items)
        assertEquals("""{"items":[{"name":"a"},{"name":"b"}]}""", out.toString())
        // "2" was read as the Int 2, so it is written back as a number and not as a string.
        assertEquals("[1,2,3]", JSONArray().also { UtilsJson.JsonSerialization(it, ids) }.toString())
    }
}
