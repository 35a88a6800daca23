/*
 * Both methods take the class used as the key in the factory, such as IConfigMgr.class for
 * CMLogicFactory.
 */
package cm.logic.utils;

import cm.lib.SolroVexFactory;
import cm.logic.CMLogicFactory;

/**
 * Short forms of the two framework factories' createInstance.
 */
public class UtilsMgr {

    public static <T> T getLogicMgr(Class<T> clazz) {
        return CMLogicFactory.getInstance().createInstance(clazz);
    }

    public static <T> T getLibMgr(Class<T> clazz) {
        return SolroVexFactory.getInstance().createInstance(clazz);
    }
}
