/*
 * Two int constants for a display mode: normal is 0 and compact is 1.
 */
package app.config3;

public class DisplayMode {
    public static final int normal = 0;
    public static final int compact = 1;
}
