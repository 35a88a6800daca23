/*
 * Declares per-joke-id reading marks as a CM object: record a good or bad state with a count, set
 * a flag by a boolean, and ask whether an id is good, bad or collected.
 */
package app.data.joke

import cm.lib.core.`in`.ICMObj

/**
 * The reader's marks per joke id: collected, good and bad with their counts.
 */
interface JokeStateManager : ICMObj {
    fun setStateFlag(id: Int, isGood: Boolean)

    /** The good count. */
    fun getJokeTitle(id: Int): String

    /** The bad count. */
    fun getJokeContent(id: Int): String

    fun saveBadStateAndNum(id: Int, num: Int, isBadState: Boolean)

    fun saveGoodStateAndNum(id: Int, num: Int, isGoodState: Boolean)

    fun isBad(id: Int): Boolean

    fun isGood(id: Int): Boolean

    fun isCollected(id: Int): Boolean
}
