/*
 * Takes the last name from a path string alone, so the file need not exist; for example,
 * "a/b/c.txt" gives "c.txt".
 */
package cm.lib.utils;

import java.io.File;

/**
 * File-name helpers.
 */
public class UtilsFile {
    /** The last part of the path, or null for no path. */
    public static String getName(String path) {
        return path == null ? null : new File(path).getName();
    }
}
