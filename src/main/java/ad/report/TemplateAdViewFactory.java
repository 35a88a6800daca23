package ad.report;

import android.content.Context;

/**
 * Builds the views of Kuaishou native ads from templates; the Kuaishou platform counts as ready
 * once this is initialised.
 */
public class TemplateAdViewFactory {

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
