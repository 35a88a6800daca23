/*
 * Property handles for querying HealthEntry by entryName and by date. They name the entity's
 * fields as strings, so renaming a field means renaming it here too.
 */
package com.draratia.app.core.bean;

import io.objectbox.Property;

/** HealthEntry's properties that queries name (objectbox-processor's output, written by hand). */
public final class HealthEntry_ {
    public static final Property<HealthEntry> entryName = new Property<>(HealthEntry.class, "entryName");
    public static final Property<HealthEntry> date = new Property<>(HealthEntry.class, "date");
}
