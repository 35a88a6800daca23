package ad.report;

import android.content.Context;

/**
 * Builds the views of GDT native ads; the GDT platform counts as ready once this is initialised.
 */
public class NativeAdViewFactory {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasInit() {
        return sContext != null;
    }

    public static boolean isInitialized() {
        return hasInit();
    }
}
