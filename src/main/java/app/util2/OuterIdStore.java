/*
 * Each getOuterId call asks UtilsEnv for the application's phone id afresh; instance is the shared
 * object that callers use.
 */
package app.util2;

import cm.lib.SolroVexFactory;
import cm.lib.utils.UtilsEnv;

/**
 * The id the app gives outside content services (the Baidu feed's custom user id): this phone's id.
 */
public class OuterIdStore {
    public static final OuterIdStore instance = new OuterIdStore();

    public String getOuterId() {
        return UtilsEnv.getPhoneID(SolroVexFactory.getApplication());
    }
}
