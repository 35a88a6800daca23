/*
 * The interface of the joke feed manager: an ICMMgr that accepts JokeCallback observers, pages
 * through jokes from the server and keeps the reader's marks for each joke, keyed by joke id.
 */
package app.data.joke

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

/**
 * The joke feed: pages from the server and the reader's marks on each joke.
 */
interface JokeRepository : ICMMgr, ICMObserver<JokeCallback> {
    /** Toggles the collected mark. */
    fun removeJoke(id: Int)

    /**
     * The text of the joke with that id.
     */
    fun getContent(id: Int): String

    /**
     * The title of the joke with that id.
     */
    fun getTitle(id: Int): String

    /** true: like (good), false: dislike (bad). */
    fun setRead(id: Int, isResolved: Boolean)

    /** Whether the joke is collected. */
    fun isRead(id: Int): Boolean

    /** The next page. */
    fun reload()

    /** The first page again. */
    fun refresh()

    /** Whether the joke is disliked (bad). */
    fun isLiked(id: Int): Boolean

    /** Whether the joke is liked (good). */
    fun isDisliked(id: Int): Boolean
}
