/*
 * Singleton holder of the manifest permission names for writing external storage and using the
 * camera, kept as plain string constants.
 */
package app.magnify.util;

import org.jetbrains.annotations.NotNull;

public final class Permissions {

    public static final @NotNull Permissions INSTANCE = new Permissions();
    public static final @NotNull
    String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final @NotNull String CAMERA = "android.permission.CAMERA";
}
