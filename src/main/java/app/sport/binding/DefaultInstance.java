/*
 * Holds one shared DefaultInstance, created eagerly when the class loads.
 */
package app.sport.binding;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstance {
    @NotNull
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
