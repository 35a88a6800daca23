package io.objectbox;

import java.lang.reflect.Field;

/** Stand-in for ObjectBox (see BoxStore): a field of an entity class that queries name. */
public class Property<ENTITY> {
    private final Field field;

    public Property(Class<ENTITY> entityClass, String name) {
        try {
            field = entityClass.getDeclaredField(name);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The field's value in the object. */
    public Object valueOf(ENTITY entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
