/*
 * Constant key strings for a first and a second argument.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class ArgKeys {
    @NotNull
    public static final String param1Key = "param1";
    @NotNull
    public static final String param2Key = "param2";
}
