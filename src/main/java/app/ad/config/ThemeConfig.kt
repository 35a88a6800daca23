/*
 * Maps two style strings to Android resource ids for the font-settings icon, the header
 * background, the theme and the watermark images. Both strings are read from PhotoInitializer when
 * the object is first initialised. uiStyle selects the asset variant ("UI_1", "UI_2", "UI_3" or a
 * default set), while fontStyle drives the font override flag and, under "UI_3", which watermark
 * set is used. The fields are public mutable vars and every getter reads them at call time, so
 * reassigning one changes all later lookups.
 */
package app.ad.config

import androidx.annotation.DrawableRes
import com.bramerel.app.PhotoInitializer
import com.bramerel.app.R

object ThemeConfig {
    const val THEME_BLACK = ""
    const val THEME_GREEN = ""
    const val THEME_PINK = ""
    const val FONT_Y1 = "word_y1"
    const val FONT_C2 = "word_c2"
    const val FONT_C1 = "word_c1"
    const val FONT_Q1 = "word_q1"

    /**
     * Compared against the FONT_ constants below; it is exposed as a plain Java field, so Java
     * callers read or overwrite it directly.
     */
    @JvmField
    var fontStyle: String = PhotoInitializer.getChannel()
    /**
     * Matched against the literal keys "UI_1", "UI_2" and "UI_3"; any other value falls through to
     * the default resources.
     */
    @JvmField
    var uiStyle: String = PhotoInitializer.getSource()

    /**
     * Forces true only when fontStyle is "word_y1"; for every other style the caller's own default
     * is returned unchanged.
     */
    fun useFontOverride(defaultValue: Boolean): Boolean {
        return if (fontStyle == FONT_Y1) true else defaultValue
    }

    /**
     * Picks the icon variant for uiStyle: "UI_2" gives pho_icon_news_set_font_ui2, "UI_1" maps to
     * the y1 icon, and an unknown style gives the plain icon.
     */
    @DrawableRes
    fun getFontIconRes(): Int {
        return when (uiStyle) {
            "UI_1" -> R.drawable.pho_icon_news_set_font_y1
            "UI_2" -> R.drawable.pho_icon_news_set_font_ui2
            "UI_3" -> R.drawable.pho_icon_news_set_font_ui3
            else -> R.drawable.pho_icon_news_set_font
        }
    }

    @DrawableRes
    fun getHeaderBgRes(): Int {
        return when (uiStyle) {
            "UI_1" -> R.drawable.pho_bg_header_top_y1
            "UI_2" -> R.drawable.pho_bg_header_top_ui2
            "UI_3" -> R.drawable.pho_bg_header_top_ui3
            else -> R.drawable.pho_bg_header_top
        }
    }

    fun getThemeRes(): Int {
        return when (uiStyle) {
            "" -> R.style.BlackTheme
            "" -> R.style.GreenTheme
            else -> R.style.PinkTheme
        }
    }

    fun getFontLabel(): String {
        return when (fontStyle) {
            "word_y1" -> ""
            "word_c1" -> ""
            "word_c2" -> ""
            "word_q1" -> ""
            else -> ""
        }
    }

    /**
     * Expects index in 0..4 for the five-entry lists. A negative index returns
     * watermark_official_5 before uiStyle is checked, and an index of 5 or more lies outside the
     * arrays.
     */
    fun getWatermarkRes(index: Int): Int {
        return when {
            index < 0 -> R.mipmap.watermark_official_5
            uiStyle == "UI_1" -> {
                val list = arrayOf(
                    R.mipmap.watermark_official_ui1_1,
                    R.mipmap.watermark_official_ui1_2,
                    R.mipmap.watermark_official_ui1_3,
                    R.mipmap.watermark_official_ui1_4,
                    R.mipmap.watermark_official_ui1_5
                )
                list[index]
            }
            uiStyle == "UI_2" -> {
                val list = arrayOf(
                    R.mipmap.watermark_official_ui2_1,
                    R.mipmap.watermark_official_ui2_2,
                    R.mipmap.watermark_official_ui2_3,
                    R.mipmap.watermark_official_ui2_4,
                    R.mipmap.watermark_official_ui2_5
                )
                list[index]
            }
            uiStyle == "UI_3" -> {
                val list = arrayOf(
                    R.mipmap.watermark_official_c2_1,
                    R.mipmap.watermark_official_c2_2,
                    R.mipmap.watermark_official_c2_3,
                    R.mipmap.watermark_official_c2_4,
                    R.mipmap.watermark_official_c2_5
                )
                val list2 = arrayOf(
                    R.mipmap.watermark_official_1,
                    R.mipmap.watermark_official_2,
                    R.mipmap.watermark_official_3,
                    R.mipmap.watermark_official_4,
                    R.mipmap.watermark_official_5
                )
                // Under "UI_3" the c2 watermarks are used only when fontStyle is "word_c2". For
                // example, index 1 gives watermark_official_c2_2 for that font and
                // watermark_official_2 for any other.
                if (fontStyle == FONT_C2) list[index] else list2[index]
            }
            else -> {
                // This default set is also the one "UI_3" falls back to for other font styles.
                val list = arrayOf(
                    R.mipmap.watermark_official_1,
                    R.mipmap.watermark_official_2,
                    R.mipmap.watermark_official_3,
                    R.mipmap.watermark_official_4,
                    R.mipmap.watermark_official_5
                )
                list[index]
            }
        }
    }
}
