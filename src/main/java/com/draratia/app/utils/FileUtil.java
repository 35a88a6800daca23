/*
 * Loads an asset file whole into a string, turning any read failure into null.
 */
package com.draratia.app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's asset files.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The asset at path as UTF-8 text, or null when it can't be read. */
    public static String readFile(Context context, String path) {
        // A missing asset makes open throw IOException, so it also yields null; try-with-resources
        // closes the stream on every path.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character
            // intact even when it is split across two 4096-byte reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
