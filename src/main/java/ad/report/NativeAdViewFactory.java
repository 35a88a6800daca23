package ad.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADData;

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

    /**
     * The view of a refreshed ad in AdContainerView. None yet: the GDT platform builds it.
     */
    public static View createView(Context context, NativeUnifiedADData ad, Bundle extras) {
        return null;
    }
}
