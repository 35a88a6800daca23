package app.sport.binding;

import u.c.a.d;

/**
 * Holds one shared instance, created eagerly when the class is loaded.
 */
public final class DefaultInstance {
    @d
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
