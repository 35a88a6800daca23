package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ObjectBox database, whose native library is served for x86-64 Linux only: the
 * calls the health and sleep stores make, with each box kept as a JSON file in the store's folder.
 */
public class BoxStore {
    private final File directory;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<?> box = boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(entityClass, new File(directory, entityClass.getSimpleName() + ".json"));
            boxes.put(entityClass, box);
        }
        return (Box<T>) box;
    }

    /** This store is never closed. */
    public boolean isClosed() {
        return false;
    }
}
