package io.objectbox.query;

import java.util.List;

/** Stand-in for ObjectBox (see io.objectbox.BoxStore): the objects a query builder found. */
public class Query<T> {
    private final List<T> found;

    Query(List<T> found) {
        this.found = found;
    }

    public List<T> find() {
        return found;
    }

    public T findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }
}
