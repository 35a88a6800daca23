package io.objectbox;

import android.content.Context;

import java.io.File;

/** Stand-in for ObjectBox (see BoxStore): the store opens in the "objectbox" folder of the app's files. */
public class BoxStoreBuilder {
    private File directory;

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(directory);
    }
}
