package io.objectbox.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for ObjectBox (see io.objectbox.BoxStore): the long field a box numbers its objects by. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
