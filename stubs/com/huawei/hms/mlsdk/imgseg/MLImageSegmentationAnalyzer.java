/*
 * Stand-in for the HMS ML kit's image segmentation (Huawei's Maven repository only, and it needs
 * HMS Core on the device). It separates the subject from the background from the picture itself:
 * the colours along the picture's border stand for the background; a pixel far from all of them is
 * subject; the largest subject region, with its holes filled, is the person. Work runs off the main
 * thread; the result comes through the task on the main thread.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class MLImageSegmentationAnalyzer {
    /** Pictures are analysed at most this wide or high. */
    private static final int WORK_SIZE = 256;
    /** Colour distance (RGB, 0..441) below which a pixel matches a background colour. */
    private static final int MATCH_DISTANCE = 60;

    /**
     * The setting is kept but never read, so every frame gets the same border-colour split; the
     * HMS analyzer uses its setting to choose the kind of segmentation and which results come
     * back.
     */
    private final MLImageSegmentationSetting setting;
    private volatile boolean stopped;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Task<MLImageSegmentation> task = new Task<>();
        new Thread(() -> {
            try {
                Bitmap source = frame == null ? null : frame.readBitmap();
                if (source == null || source.isRecycled()) throw new IllegalArgumentException("no picture");
                MLImageSegmentation result = segment(source);
                if (stopped) throw new IllegalStateException("analyzer stopped");
                task.complete(result, null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        }).start();
        return task;
    }

    public void stop() {
        // This only makes frames that finish afterwards fail, and their threads still run to the
        // end; the HMS analyzer's stop releases the analyzer itself.
        stopped = true;
    }

    private static MLImageSegmentation segment(Bitmap source) {
        float scale = Math.min(1f, WORK_SIZE / (float) Math.max(source.getWidth(), source.getHeight()));
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);

        boolean[] subject = new boolean[w * h];
        List<Integer> background = borderColours(pixels, w, h);
        for (int i = 0; i < pixels.length; i++) {
            subject[i] = !matchesAny(pixels[i], background);
        }
        boolean[] person = fillHoles(largestRegion(subject, w, h), w, h);

        int[] maskPixels = new int[w * h];
        for (int i = 0; i < maskPixels.length; i++) maskPixels[i] = person[i] ? Color.WHITE : Color.BLACK;
        Bitmap smallMask = Bitmap.createBitmap(maskPixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap grayscale = Bitmap.createScaledBitmap(smallMask, source.getWidth(), source.getHeight(), false);

        // the foreground keeps the source's pixels where the mask is white
        int[] alpha = new int[w * h];
        for (int i = 0; i < alpha.length; i++) alpha[i] = person[i] ? 0xFF000000 : 0;
        Bitmap smallAlpha = Bitmap.createBitmap(alpha, w, h, Bitmap.Config.ARGB_8888);
        Bitmap foreground = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(foreground);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(Bitmap.createScaledBitmap(smallAlpha, source.getWidth(), source.getHeight(), false), 0, 0, paint);
        return new MLImageSegmentation(foreground, grayscale);
    }

    /** The distinct colours along the border, merged when close. */
    private static List<Integer> borderColours(int[] pixels, int w, int h) {
        List<Integer> colours = new ArrayList<>();
        for (int x = 0; x < w; x++) {
            addColour(colours, pixels[x]);
            addColour(colours, pixels[(h - 1) * w + x]);
        }
        for (int y = 0; y < h; y++) {
            addColour(colours, pixels[y * w]);
            addColour(colours, pixels[y * w + w - 1]);
        }
        return colours;
    }

    private static void addColour(List<Integer> colours, int colour) {
        if (!matchesAny(colour, colours)) colours.add(colour);
    }

    private static boolean matchesAny(int colour, List<Integer> colours) {
        for (int c : colours) {
            int dr = Color.red(c) - Color.red(colour);
            int dg = Color.green(c) - Color.green(colour);
            int db = Color.blue(c) - Color.blue(colour);
            if (dr * dr + dg * dg + db * db < MATCH_DISTANCE * MATCH_DISTANCE) return true;
        }
        return false;
    }

    /** Only the largest 4-connected region of the marked pixels. */
    private static boolean[] largestRegion(boolean[] marked, int w, int h) {
        int[] label = new int[w * h];
        int best = 0;
        int bestSize = 0;
        int next = 1;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < marked.length; start++) {
            if (!marked[start] || label[start] != 0) continue;
            int size = 0;
            label[start] = next;
            queue.add(start);
            while (!queue.isEmpty()) {
                int p = queue.poll();
                size++;
                int x = p % w;
                int y = p / w;
                int[] around = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : around) {
                    if (q >= 0 && marked[q] && label[q] == 0) {
                        label[q] = next;
                        queue.add(q);
                    }
                }
            }
            if (size > bestSize) {
                bestSize = size;
                best = next;
            }
            next++;
        }
        boolean[] region = new boolean[w * h];
        for (int i = 0; i < region.length; i++) region[i] = best != 0 && label[i] == best;
        return region;
    }

    /** Unmarked pixels not reachable from the border become marked. */
    private static boolean[] fillHoles(boolean[] region, int w, int h) {
        boolean[] outside = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < w * h; i++) {
            int x = i % w;
            int y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && !region[i]) {
                outside[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int x = p % w;
            int y = p / w;
            int[] around = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
            for (int q : around) {
                if (q >= 0 && !region[q] && !outside[q]) {
                    outside[q] = true;
                    queue.add(q);
                }
            }
        }
        boolean[] filled = new boolean[w * h];
        for (int i = 0; i < filled.length; i++) filled[i] = !outside[i];
        return filled;
    }
}
