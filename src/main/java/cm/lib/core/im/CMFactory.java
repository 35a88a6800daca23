/*
 * Resolves interfaces to implementations for subclass factories. Each map entry lists
 * implementation classes beside a cache array of the same size. createInstance picks either the
 * first class or an exact class match. create then builds it with its no-argument constructor
 * under the entry's lock, and keeps it in the slot only when it is an ICMMgr.
 */
package cm.lib.core.im;

import java.util.HashMap;

import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObj;

/**
 * Base of every factory: subclasses fill mCMFactoryInterfaceMap with interface -> implementations.
 * A manager (ICMMgr) is created once per implementation slot and cached there; any other ICMObj is
 * created anew on each call.
 */
public class CMFactory implements ICMFactory {

    @SuppressWarnings("rawtypes")
    protected HashMap mCMFactoryInterfaceMap;

    /**
     * The class at index i is cached in mObjects[i], once it has been built as a manager.
     */
    public static class CMFactoryImplementMap<T> {
        public final Class<? extends T>[] mClasses;
        public final T[] mObjects;

        public CMFactoryImplementMap(Class<? extends T>[] classes, T[] objects) {
            mClasses = classes;
            mObjects = objects;
        }
    }

    /**
     * One implementation with its empty cache slot.
     */
    @SuppressWarnings("unchecked")
    protected static CMFactoryImplementMap<ICMObj> implement(Class<? extends ICMObj> implementClass) {
        // Every call gets its own one-slot cache array, so two entries never share a cached
        // instance.
        return new CMFactoryImplementMap<>(new Class[]{implementClass}, new ICMObj[1]);
    }

    @Override
    public <T> T createInstance(Class<T> interfaceClass) {
        CMFactoryImplementMap<?> map = getImplementMap(interfaceClass);
        // The first listed class wins; an unknown interface or an empty list gives null.
        return map == null || map.mClasses.length == 0 ? null : create(interfaceClass, map, 0);
    }

    @Override
    public <T> T createInstance(Class<T> interfaceClass, Class<?> implementClass) {
        CMFactoryImplementMap<?> map = getImplementMap(interfaceClass);
        if (map == null) {
            return null;
        }
        for (int i = 0; i < map.mClasses.length; i++) {
            // Matches by exact class identity, so a subclass or superclass of a listed class does
            // not match and the call returns null.
            if (map.mClasses[i] == implementClass) {
                return create(interfaceClass, map, i);
            }
        }
        return null;
    }

    private CMFactoryImplementMap<?> getImplementMap(Class<?> interfaceClass) {
        return mCMFactoryInterfaceMap == null || interfaceClass == null ? null
                : (CMFactoryImplementMap<?>) mCMFactoryInterfaceMap.get(interfaceClass);
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class<T> interfaceClass, CMFactoryImplementMap<?> map, int index) {
        Object[] objects = map.mObjects;
        // Locking the entry makes the check-then-create step atomic, so two threads asking for the
        // same manager get the same instance; plain objects are still built once per call.
        synchronized (map) {
            if (objects[index] != null) {
                return (T) objects[index];
            }
            Object obj;
            try {
                obj = map.mClasses[index].getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // A missing or throwing no-argument constructor surfaces as IllegalStateException,
                // not as null.
                throw new IllegalStateException("cannot create " + map.mClasses[index] + " for " + interfaceClass, e);
            }
            if (obj instanceof ICMMgr) {
                objects[index] = obj;
            }
            return (T) obj;
        }
    }
}
