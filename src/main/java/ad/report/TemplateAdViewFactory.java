package ad.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import ad.model.wrapper.KsNativeAdHolder;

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

    /**
     * The view of a refreshed ad in AdContainerView. None yet: the Kuaishou platform builds it.
     */
    public static View createView(Context context, KsNativeAdHolder ad, Bundle extras) {
        return null;
    }
}
