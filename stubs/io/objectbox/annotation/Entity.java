package io.objectbox.annotation;

/** Stand-in for ObjectBox (see io.objectbox.BoxStore): marks a class kept in a box. */
public @interface Entity {
}
