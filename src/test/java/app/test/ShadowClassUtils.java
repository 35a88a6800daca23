/*
 * A Robolectric shadow for ARouter's ClassUtils. getFileNameByPackageName lists a package's
 * classes by scanning class-path directories, and each .class file found becomes a fully qualified
 * class name.
 */
package app.test;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter.init: ARouter finds its generated route classes by reading the app's
 * dex files, which Robolectric does not have; here they come from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // Every class-path root that holds the package contributes, so classes of the package
        // spread over several output folders are all found; each URL is turned into a File, so the
        // classes must sit in directories.
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            File[] files = new File(dirs.nextElement().toURI()).listFiles();
            // listFiles returns null for anything that is not a directory, which is treated as
            // empty.
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    // Only the top level is listed; for example Routes.class becomes
                    // packageName.Routes, and a nested class file keeps its $ name.
                    names.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
