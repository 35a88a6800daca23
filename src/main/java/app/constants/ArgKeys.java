package app.constants;

import u.c.a.d;

/**
 * Shared keys for fragment argument bundles.
 */
public final class ArgKeys {
    @d
    public static final String param1Key = "param1";
    @d
    public static final String param2Key = "param2";
}
