/*
 * Sets a FontLevel and, through ICMObserver parameterised with FontListener, works with
 * FontListener observers.
 */
package app.font;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.model.base.utils.FontLevel;

public interface FontManager extends ICMMgr, ICMObserver<FontListener> {
    void setFontLevel(@org.jetbrains.annotations.NotNull FontLevel fontLevel);
}
