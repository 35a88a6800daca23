/*
 * Registers the push interfaces in the CMFactory map that createInstance reads. IPushMgr resolves
 * to PushMgr, and PushProvider resolves to a fixed set of three provider classes. The singleton is
 * built eagerly when the class loads, so the map is ready before any getInstance call.
 */
package cm.push;

import java.util.HashMap;

import app.push.impl.PushMgr;
import app.push.provider.JPushProvider;
import app.push.provider.PushProvider;
import app.push.provider.WusPushProvider;
import app.push.provider.XgPushProvider;
import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMObj;
import cm.push.core.push.IPushMgr;

/**
 * Factory of push: the push manager and its providers, one per push service.
 */
public class CMPushFactory extends CMFactory {

    private static final CMPushFactory sInstance = new CMPushFactory();

    @SuppressWarnings("unchecked")
    private CMPushFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(IPushMgr.class, implement(PushMgr.class));
        // The ICMObj array has one slot per provider class, in the same order as the class array,
        // so its length must stay equal to the number of classes listed.
        mCMFactoryInterfaceMap.put(PushProvider.class, new CMFactoryImplementMap<>(
                new Class[]{WusPushProvider.class, JPushProvider.class, XgPushProvider.class}, new ICMObj[3]));
    }

    public static CMPushFactory getInstance() {
        return sInstance;
    }
}
