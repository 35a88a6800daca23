package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for ObjectBox (see io.objectbox.BoxStore): conditions on a box's objects, all of which must hold. */
public class QueryBuilder<T> {
    public enum StringOrder { CASE_SENSITIVE }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return between(property, value, value);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        conditions.add(entity -> value.equals(property.valueOf(entity)));
        return this;
    }

    /** Values from start to end, both included. */
    public QueryBuilder<T> between(Property<T> property, long start, long end) {
        conditions.add(entity -> {
            long actual = ((Number) property.valueOf(entity)).longValue();
            return actual >= start && actual <= end;
        });
        return this;
    }

    /** Ascending by the property's value. */
    @SuppressWarnings("unchecked")
    public QueryBuilder<T> order(Property<T> property) {
        order = (a, b) -> ((Comparable<Object>) property.valueOf(a)).compareTo(property.valueOf(b));
        return this;
    }

    public Query<T> build() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (conditions.stream().allMatch(condition -> condition.test(entity))) found.add(entity);
        }
        if (order != null) found.sort(order);
        return new Query<>(found);
    }
}
