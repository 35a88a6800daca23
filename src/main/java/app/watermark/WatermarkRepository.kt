/*
 * getWatermarks builds a fresh list for each category. saveWatermarks keeps the picture paths of
 * category 0 entries as a JSON array in the watermark preferences, and loadPictures reads them
 * back on the next getWatermarks call. Official entries come from ThemeConfig resources and carry
 * both the resource id and a decoded bitmap. The default watermark path writes the first official
 * entry's bitmap to a PNG in app storage.
 */
package app.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.ad.config.ThemeConfig
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream

/**
 * The watermarks the editors offer: the user's own pictures (category 0, after the "add" and
 * "none" entries), the official ones of the theme (category 1) and the name styles (category 2);
 * the user's pictures are kept between runs. The default watermark is the first official one.
 */
object WatermarkRepository {
    private const val PREFS = "watermark"
    private const val KEY_PICTURES = "pictures"
    private const val OFFICIAL_COUNT = 5
    private const val NAME_STYLES = 3

    fun getWatermarks(context: Context, category: Int): MutableList<WatermarkEntity> {
        return when (category) {
            0 -> mutableListOf<WatermarkEntity>().apply {
                // the list shows the highest index first: the add entry leads
                loadPictures(context).forEach { path ->
                    add(WatermarkEntity(0, File(path).name).also { it.path = path })
                }
                add(WatermarkEntity(0, "none").also { it.iconRes = R.drawable.wm_icon_none })
                add(WatermarkEntity(0, "add").also { it.iconRes = R.drawable.wm_icon_add })
            }
            // Any category other than 0 and 1 falls to the name styles below, whose viewType is 0,
            // 1 or 2. Each call here decodes five new bitmaps.
            1 -> (0 until OFFICIAL_COUNT).mapTo(mutableListOf()) { official(context, it) }
            else -> (0 until NAME_STYLES).mapTo(mutableListOf()) { style ->
                WatermarkEntity(2, context.getString(R.string.wm_your_name)).also { it.viewType = style }
            }
        }
    }

    /** Keeps the user's own pictures among the entries. */
    fun saveWatermarks(context: Context, list: List<WatermarkEntity>) {
        val paths = JSONArray()
        // Entries of other categories or with a null path are left out, while the list's order and
        // any duplicates are kept.
        list.filter { it.category == 0 && it.path != null }.forEach { paths.put(it.path) }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_PICTURES, paths.toString()).apply()
    }

    fun getDefaultWatermark(context: Context): WatermarkEntity = official(context, 0)

    /** The default watermark as a file, written on first use. */
    fun getDefaultWatermarkPath(context: Context): String {
        val file = File(File(context.filesDir, PREFS), "default.png")
        // An existing file is returned as is. If the default bitmap decodes to null, no file is
        // written and the path is still returned.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            getDefaultWatermark(context).bitmap?.let { bitmap ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        return file.absolutePath
    }

    private fun official(context: Context, index: Int): WatermarkEntity {
        val res = ThemeConfig.getWatermarkRes(index)
        return WatermarkEntity(1, "official_$index").also {
            it.iconRes = res
            it.bitmap = BitmapFactory.decodeResource(context.resources, res)
        }
    }

    private fun loadPictures(context: Context): List<String> {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PICTURES, null)
            ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getString(it) }.filter { File(it).exists() }
    }
}
