/*
 * Stand-in for the TuSDK filter engine's local filter package (commercial, served by no registry).
 * A filter pack here is a zip holding filters.json: {"group_id", "group_name", "filters": [{"id",
 * "code", "matrix": 20 numbers of a colour matrix, "levels": colour levels per channel or 0}]}.
 * A filter changes a picture's colours by its matrix, then cuts each channel to its levels.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FilterLocalPackage {

    /** Told when a pack has loaded or failed to. */
    public interface FilterGroupLoadDelegate {
        void onLoaded(String path, boolean loaded);
    }

    /** One filter of a group. */
    public static class FilterOption {
        public final long id;
        public final String code;
        final float[] matrix;
        final int levels;

        FilterOption(long id, String code, float[] matrix, int levels) {
            this.id = id;
            this.code = code;
            this.matrix = matrix;
            this.levels = levels;
        }
    }

    /** A group of filters from one pack. */
    public static class FilterGroup {
        public final long groupId;
        public final String name;
        final List<FilterOption> options = new ArrayList<>();

        FilterGroup(long groupId, String name) {
            this.groupId = groupId;
            this.name = name;
        }

        public FilterOption getFilterOption(long id) {
            for (FilterOption option : options) {
                if (option.id == id) return option;
            }
            return null;
        }
    }

    /** A filter applied to pictures. */
    public static class FilterWrap {
        private final FilterOption option;

        FilterWrap(FilterOption option) {
            this.option = option;
        }

        public Bitmap process(Bitmap source) {
            if (source == null || source.isRecycled()) return null;
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            if (option != null) paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(option.matrix)));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
            if (option != null && option.levels > 1) posterize(result, option.levels);
            return result;
        }

        private static void posterize(Bitmap bitmap, int levels) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int step = 255 / (levels - 1);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int r = Math.round(((p >> 16) & 0xFF) / (float) step) * step;
                int g = Math.round(((p >> 8) & 0xFF) / (float) step) * step;
                int b = Math.round((p & 0xFF) / (float) step) * step;
                pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }

    public static final String NORMAL = "Normal";
    private static final FilterLocalPackage SHARED = new FilterLocalPackage();

    private final Map<Long, FilterGroup> groups = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FilterLocalPackage shared() {
        return SHARED;
    }

    /** Every filter code loaded, the unchanged "Normal" first. */
    public synchronized List<String> getCodes() {
        List<String> codes = new ArrayList<>();
        codes.add(NORMAL);
        for (FilterGroup group : groups.values()) {
            for (FilterOption option : group.options) codes.add(option.code);
        }
        return codes;
    }

    public synchronized FilterGroup getFilterGroup(long groupId) {
        return groups.get(groupId);
    }

    public List<FilterOption> getGroupFilters(FilterGroup group) {
        return group == null ? null : new ArrayList<>(group.options);
    }

    public synchronized FilterWrap getFilterWrap(String code) {
        for (FilterGroup group : groups.values()) {
            for (FilterOption option : group.options) {
                if (option.code.equals(code)) return new FilterWrap(option);
            }
        }
        return new FilterWrap(null);
    }

    /** Reads the pack file off the main thread; the delegate hears on the main thread. */
    public void asyncAppendFilterGroup(String path, String key, int flags, FilterGroupLoadDelegate delegate) {
        new Thread(() -> {
            boolean loaded;
            try {
                FilterGroup group = readPack(path);
                synchronized (this) {
                    groups.put(group.groupId, group);
                }
                loaded = true;
            } catch (Exception e) {
                loaded = false;
            }
            final boolean result = loaded;
            mainHandler.post(() -> {
                if (delegate != null) delegate.onLoaded(path, result);
            });
        }).start();
    }

    private static FilterGroup readPack(String path) throws Exception {
        String json = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().endsWith("filters.json")) json = readAll(zip);
            }
        }
        if (json == null) throw new IllegalArgumentException("no filters.json in " + path);
        JSONObject pack = new JSONObject(json);
        FilterGroup group = new FilterGroup(pack.getLong("group_id"), pack.optString("group_name"));
        JSONArray filters = pack.getJSONArray("filters");
        for (int i = 0; i < filters.length(); i++) {
            JSONObject f = filters.getJSONObject(i);
            JSONArray m = f.getJSONArray("matrix");
            float[] matrix = new float[20];
            for (int j = 0; j < 20; j++) matrix[j] = (float) m.getDouble(j);
            group.options.add(new FilterOption(f.getLong("id"), f.getString("code"), matrix, f.optInt("levels")));
        }
        return group;
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
