/*
 * Room calls these two static functions to store a list of strings in one column and read it back;
 * each call creates its own Gson instance.
 */
package app.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room converter of a picture's tag list: stored as one JSON array string, null stays null.
 */
object StringListConverter {

    /**
     * A TypeToken subclass keeps List<String> past type erasure, so Gson knows the element type
     * when parsing.
     */
    private class StringListType : TypeToken<List<String>>()

    @TypeConverter
    @JvmStatic
    fun fromStringList(list: List<String>?): String? {
        return list?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun toStringList(value: String?): List<String>? {
        // An empty list is stored as [] and comes back as an empty list, which is different from
        // null.
        return value?.let { Gson().fromJson<List<String>>(it, StringListType().type) }
    }
}
