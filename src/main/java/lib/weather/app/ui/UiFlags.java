package lib.weather.app.ui;

/**
 * Flags of the weather pages.
 */
public class UiFlags {
    /**
     * True: back on the weather home leaves at once, without the second press and the exit ad.
     */
    public static boolean exitDirectly;
}
