package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox (see BoxStore): the objects of one entity class, numbered by their @Id
 * field and written to the box's file on every put; reads hand out copies, as the real box does.
 */
public class Box<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> entityClass;
    private final File file;
    private final Field idField;
    private final List<T> objects = new ArrayList<>();

    Box(Class<T> entityClass, File file) {
        this.entityClass = entityClass;
        this.file = file;
        Field id = null;
        for (Field field : entityClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) id = field;
        }
        idField = id;
        idField.setAccessible(true);
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                List<T> stored = GSON.fromJson(reader, TypeToken.getParameterized(List.class, entityClass).getType());
                if (stored != null) objects.addAll(stored);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores the object, giving it the next id when it has none yet; answers its id. */
    public synchronized long put(T entity) {
        try {
            long id = idField.getLong(entity);
            if (id == 0) {
                for (T object : objects) id = Math.max(id, idField.getLong(object));
                idField.setLong(entity, ++id);
            }
            for (int i = 0; i < objects.size(); i++) {
                if (idField.getLong(objects.get(i)) == id) objects.remove(i);
            }
            objects.add(copy(entity));
            try (Writer writer = new FileWriter(file)) {
                GSON.toJson(objects, writer);
            }
            return id;
        } catch (IllegalAccessException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Copies of all the objects, in the order they were stored. */
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (T object : objects) all.add(copy(object));
        return all;
    }

    private T copy(T entity) {
        return GSON.fromJson(GSON.toJson(entity), entityClass);
    }
}
