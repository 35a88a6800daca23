/*
 * Persists per-joke good, bad and collect state in the MMKV store joke_data. Good and bad records
 * are strings shaped state_count, while collect is a plain boolean stored under collect plus the
 * id.
 */
package app.data.joke

import cm.lib.utils.UtilsMMkv
import com.tencent.mmkv.MMKV
import kotlin.random.Random

class JokeStorage : JokeStateManager {
    val MMKVName = "joke_data"
    val store: MMKV = UtilsMMkv.getCustomMMkv(MMKVName)

    override fun setStateFlag(id: Int, isGood: Boolean) {
        store.putBoolean("collect$id", isGood)
    }

    override fun getJokeTitle(id: Int): String {
        // A missing record reads as false_0. Its count of 0 is then replaced by a random value
        // from 10 to 98, which is stored so later reads return the same number.
        val titleStr = store.getString("good$id", "false_0").toString()
        if (titleStr.isEmpty()) return "0"
        var title = titleStr.split("_")[1]
        if (title == "0") {
            title = Random.nextInt(10, 99).toString()
            store.putString("good$id", "false_$title")
        }
        return title
    }

    override fun getJokeContent(id: Int): String {
        val contentStr = store.getString("bad$id", "false_0").toString()
        if (contentStr.isEmpty()) return "0"
        var content = contentStr.split("_")[1]
        if (content == "0") {
            content = Random.nextInt(10, 99).toString()
            store.putString("bad$id", "false_$content")
        }
        return content
    }

    override fun saveBadStateAndNum(id: Int, num: Int, isBadState: Boolean) {
        // Writes values such as true _5. The space before the underscore is why isBad and isGood
        // trim the state part.
        store.putString("bad$id", "$isBadState" + " _" + "$num")
    }

    override fun saveGoodStateAndNum(id: Int, num: Int, isGoodState: Boolean) {
        store.putString("good$id", "$isGoodState" + " _" + "$num")
    }

    override fun isBad(id: Int): Boolean {
        val contentStr = store.getString("bad$id", "false_0")
        if (contentStr.isNullOrEmpty()) return false
        // For true _5, split gives "true " and 5, and trim makes the first part parse as true.
        return contentStr.split("_")[0].trim().toBoolean()
    }

    override fun isGood(id: Int): Boolean {
        val titleStr = store.getString("good$id", "false_0")
        if (titleStr.isNullOrEmpty()) return false
        return titleStr.split("_")[0].trim().toBoolean()
    }

    override fun isCollected(id: Int): Boolean {
        return store.getBoolean("collect$id", false)
    }
}
