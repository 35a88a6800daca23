/*
 * Manager contract that is set up with the Application, then told of channel entry by page type
 * and id, and of page switches by type.
 */
package app.core.timer;

import android.app.Application;

import cm.lib.core.in.ICMMgr;

import com.alvaza.cmmagnify.utils.PageType;

import org.jetbrains.annotations.NotNull;

public interface FeedReporter extends ICMMgr {
    void init(@NotNull Application app);

    void reportChannelEnter(@NotNull PageType pageType, int pageId);

    void switchPage(@NotNull PageType pageType);
}
