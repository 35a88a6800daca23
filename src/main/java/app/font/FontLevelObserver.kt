/*
 * Saves the chosen font level, then tells every registered FontListener that the font changed.
 */
package app.font

import app.ad.log.FontScaleUtils
import cm.lib.core.im.CMObserver
import com.model.base.utils.FontLevel

class FontLevelObserver : CMObserver<FontListener>(), FontManager {

    override fun setFontLevel(level: FontLevel) {
        FontScaleUtils.saveFontLevel(level)
        notifyListener { it.onFontChanged() }
    }
}
