/*
 * Entry point for opening the ObjectBox store: builder returns a new, unconfigured BoxStoreBuilder
 * on each call.
 */
package com.draratia.app.core;

import io.objectbox.BoxStoreBuilder;

/**
 * The health module's ObjectBox store of HealthEntry and SleepRecordBean (objectbox-processor's
 * output, written by hand).
 */
public final class MyObjectBox {
    public static BoxStoreBuilder builder() {
        return new BoxStoreBuilder();
    }
}
