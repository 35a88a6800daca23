package app.module.core.utils

import android.content.res.AssetManager

object FileUtils {

    /** The text (UTF-8) of an asset file. */
    fun readAssetFile(assets: AssetManager, path: String): String =
        assets.open(path).bufferedReader().use { it.readText() }
}
