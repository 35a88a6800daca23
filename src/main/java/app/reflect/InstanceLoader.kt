package app.reflect

import android.content.Context
import android.content.pm.PackageManager

/**
 * Makes an object of a class named in the manifest: the application's meta-data under the given
 * name holds the class name (a module declares its class there). Null when there is no such entry,
 * the class is not in the app, or it is not a T.
 */
object InstanceLoader {

    @JvmStatic
    fun <T> load(context: Context, type: Class<T>, name: String): T? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val className = info.metaData?.getString(name) ?: return null
            val loaded = Class.forName(className)
            if (type.isAssignableFrom(loaded)) type.cast(loaded.getDeclaredConstructor().newInstance()) else null
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
