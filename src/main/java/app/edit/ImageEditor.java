/*
 * Keeps the image being edited and an undo and redo history stored as saved files. setBitmap
 * writes a new bitmap to a file, drops any redo entries, appends the path and moves the index to
 * it. undo and redo only move the index, and getMainImage then decodes the file at that position.
 * Both load methods decode on the thread pool and pass the result to setBitmap in onComplete. The
 * shown bitmap is recycled whenever it is replaced, so a bitmap taken from getMainImage may be
 * recycled after the next update.
 */
package app.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;

import app.base.AppModuleFactory;
import app.common.BitmapUtils;
import app.common.FileUtils;

import com.bramerel.app.R;
import com.bramerel.app.bean.ImageMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * History entries are file paths; historyIndex points to the one being shown, and bitmapDirty
 * forces the next getMainImage to decode that file again.
 */
public class ImageEditor extends CMObserverIntelligence<ImageEditListener> implements ImageEditMgr {

    /**
     * Shared by both load paths. loadScaledImage overwrites it with the computed factor, and
     * loadImage doubles it before each decode, so a scaled load at 2 that falls back decodes at 4.
     */
    public int sampleSize = 1;
    public Bitmap currentBitmap = null;
    public List<String> historyPaths;
    /**
     * Starts at 0 with an empty list, so canUndo and canRedo both return false and
     * getCurrentImagePath returns null until the first entry is added.
     */
    public int historyIndex;
    public boolean bitmapDirty = false;
    public List<ImageMenuItem> menuItems;
    public final ICMThreadPool threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);

    public ImageEditor() {
        historyPaths = new ArrayList<>();
        initMenuItems();
    }

    /**
     * The first argument matches ImageEditMgr's MODE constants; for example, 12 is MODE_BOKEH.
     * MODE_NONE, MODE_EDIT_1, MODE_EDIT_5 and MODE_EDIT_11 get no entry.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new ImageMenuItem(12, R.drawable.edit_icon_portrait, R.string.bokeh));
        menuItems.add(new ImageMenuItem(8, R.drawable.edit_icon_adjust, R.string.adjust));
        menuItems.add(new ImageMenuItem(4, R.drawable.edit_icon_crop, R.string.crop));
        menuItems.add(new ImageMenuItem(7, R.drawable.collage_icon_rotate, R.string.rotate));
        menuItems.add(new ImageMenuItem(9, R.drawable.edit_icon_mosaic, R.string.mosaic));
        menuItems.add(new ImageMenuItem(2, R.drawable.edit_icon_brush, R.string.paint));
        menuItems.add(new ImageMenuItem(3, R.drawable.edit_icon_sticker, R.string.sticker));
        menuItems.add(new ImageMenuItem(10, R.drawable.icon_sticker_edit, R.string.frame));
        menuItems.add(new ImageMenuItem(6, R.drawable.edit_icon_text, R.string.text));
    }

    @Override
    public void notifyScaleChanged(float scale) {
        List<ImageEditListener> listenerList = getListenerList();
        for (ImageEditListener listener : listenerList) {
            listener.onScaleChanged(scale);
        }
    }

    @Override
    public void notifyBitmapUpdated(Bitmap bitmap, int sampleSize) {
        List<ImageEditListener> listenerList = getListenerList();
        for (ImageEditListener listener : listenerList) {
            listener.onBitmapUpdated(bitmap, sampleSize);
        }
    }

    @Override
    public void notifyLoadEnd() {
        List<ImageEditListener> listenerList = getListenerList();
        for (ImageEditListener listener : listenerList) {
            listener.onLoadEnd();
        }
    }

    @Override
    public boolean hasUndoHistory() {
        // Same test as canUndo: an entry exists before the current index.
        return historyIndex > 0;
    }

    @Override
    public int getHistoryIndex() {
        return this.historyIndex;
    }

    @Override
    public boolean canUndo() {
        return this.historyIndex > 0;
    }

    @Override
    public void redo() {
        // With 3 paths and index 1, the index moves to 2. At index 2 nothing happens.
        if (this.canRedo()) {
            this.historyIndex++;
            this.bitmapDirty = true;
            this.notifyPreviewUpdated(this.getMainImage());
        }
    }

    @Override
    public void notifyPreviewUpdated(Bitmap bitmap) {
        // undo and redo pass in getMainImage's result, which is null when the index is out of
        // range. Listeners are not called in that case.
        if (bitmap == null || bitmap.isRecycled()) return;
        List<ImageEditListener> listenerList = getListenerList();
        for (ImageEditListener listener : listenerList) {
            listener.onPreviewUpdated(bitmap);
        }
    }

    @Override
    public void undo() {
        if (this.hasUndoHistory()) {
            this.historyIndex--;
            // Only the index changes; getMainImage then decodes the file at the new index
            // because the dirty flag is set.
            this.bitmapDirty = true;
            this.notifyPreviewUpdated(this.getMainImage());
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean needHistory) {
        // The previous bitmap is recycled first, unless the caller passes back the same object.
        if (currentBitmap != null && currentBitmap != bitmap && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (needHistory) {
                // Each entry gets a random UUID file name. An empty path means the save failed,
                // and nothing is recorded or sent to listeners.
                String newPath = FileUtils.saveBitmap(UUID.randomUUID().toString(), bitmap);
                if (TextUtils.isEmpty(newPath)) return;
                while (historyPaths.size() > historyIndex + 1) {
                    historyPaths.remove(historyPaths.size() - 1);
                }
                historyPaths.add(newPath);
                // The index moves to the new last entry and any entries after the previous index
                // are dropped; with 3 paths and index 0, adding gives 2 paths and index 1.
                historyIndex = historyPaths.size() - 1;
            }
            // Listeners receive the bitmap before it is stored as currentBitmap.
            notifyPreviewUpdated(bitmap);
            currentBitmap = bitmap;
        }
    }

    @Override
    public void notifyLoadStart() {
        List<ImageEditListener> listenerList = getListenerList();
        for (ImageEditListener listener : listenerList) {
            listener.onLoadStart();
        }
    }

    @Override
    public int getHistorySize() {
        // A null or empty list both give 0.
        if (historyPaths == null || historyPaths.size() <= 0) return 0;
        return historyPaths.size();
    }

    @Override
    public void loadScaledImage(String imagePath, boolean needHistory) {
        if (TextUtils.isEmpty(imagePath)) return;
        // onRun does the decoding, and onComplete applies the result. The bitmap, the factor and
        // the out-of-memory flag pass between the two through the listener's fields.
        threadPool.run(new ICMThreadPoolListener() {

            private Bitmap loadedBitmap;
            private int loadedSampleSize = 1;
            private boolean outOfMemory;

            @Override
            public void onRun() {
                // 按屏幕尺寸计算采样率
                int screenWidth = UtilsSize.getScreenWidth(AppModuleFactory.getApplication());
                int screenHeight = UtilsSize.getScreenHeight(AppModuleFactory.getApplication());
                loadedSampleSize = BitmapUtils.calculateInSampleSize(imagePath, screenWidth, screenHeight);
                try {
                    loadedBitmap = BitmapUtils.decodeSampledBitmap(imagePath, loadedSampleSize);
                } catch (OutOfMemoryError e) {
                    outOfMemory = true;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                // Stored even when decoding failed, so loadImage's fallback starts from double
                // this factor, for example 2 becomes 4.
                sampleSize = loadedSampleSize;
                if (outOfMemory) {
                    // The fallback runs as its own pool task and always records its result in
                    // history, whatever needHistory was. loadedBitmap is null here, so the block
                    // below is skipped.
                    loadImage(imagePath);
                }
                if (loadedBitmap != null) {
                    setBitmap(loadedBitmap, needHistory);
                    JSONObject jsonObject = new JSONObject();
                    UtilsJson.JsonSerialization(jsonObject, "inSampleSize", sampleSize);
                    UtilsJson.JsonSerialization(jsonObject, "width", loadedBitmap.getWidth());
                    UtilsJson.JsonSerialization(jsonObject, "height", loadedBitmap.getHeight());
                    // Size in megabytes: a 1920x1080 bitmap at 4 bytes per pixel is 8,294,400
                    // bytes, or about 7.91 MB.
                    UtilsJson.JsonSerialization(jsonObject, "size", loadedBitmap.getAllocationByteCount() / 1024f / 1024f);
                    UtilsLog.log("image", "load", jsonObject);
                }
            }
        });
    }

    @Override
    public void loadImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return;
        // The current bitmap is released right away, before the smaller decode starts, to free
        // memory for it.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        threadPool.run(new ICMThreadPoolListener() {

            private Bitmap bitmap;
            @Override
            public void onRun() {
                // 采样率翻倍后重新解码，内存不足时再次重试
                try {
                    // Doubles the shared field from its current value, for example 2 to 4, so
                    // repeated retries keep shrinking the result.
                    sampleSize *= 2;
                    bitmap = BitmapUtils.decodeSampledBitmap(imagePath, sampleSize);
                }catch (OutOfMemoryError e){
                    // bitmap stays null here, so this task's onComplete does nothing and the new
                    // task carries on.
                    loadImage(imagePath);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (bitmap != null) {
                    // A fallback result is always added to history.
                    setBitmap(bitmap, true);
                    JSONObject jsonObject = new JSONObject();
                    UtilsJson.JsonSerialization(jsonObject, "inSampleSize", sampleSize);
                    UtilsJson.JsonSerialization(jsonObject, "width", bitmap.getWidth());
                    UtilsJson.JsonSerialization(jsonObject, "height", bitmap.getHeight());
                    UtilsJson.JsonSerialization(jsonObject, "size", bitmap.getAllocationByteCount() / 1024f / 1024f);
                    UtilsLog.log("image", "load_smaller", jsonObject);
                }
            }
        });
    }

    @Override
    public Bitmap getMainImage() {
        // Returns the cached bitmap unless undo, redo or clearLastHistory has marked it dirty, or
        // it has been recycled.
        if (!bitmapDirty && currentBitmap != null && ! currentBitmap.isRecycled()) {
            return currentBitmap;
        }
        BitmapUtils.recycleBitmap(currentBitmap);
        // After clearLastHistory removes the only entry, the index is -1, so this check fails and
        // null is returned. bitmapDirty is then left unchanged.
        if (historyPaths != null && historyIndex >= 0
                && historyIndex < historyPaths.size() &&
                historyPaths.get(historyIndex) != null) {
            Bitmap bitmap = BitmapUtils.decodeBitmap(historyPaths.get(historyIndex));
            currentBitmap = bitmap;
            // Clearing the flag lets the next call return this bitmap without decoding again.
            bitmapDirty = false;
            return bitmap;
        }
        return null;
    }

    @Override
    public void clearLastHistory() {
        // Removes the last path and steps the index back, so 3 paths at index 2 become 2 paths at
        // index 1. The next getMainImage decodes that entry.
        if (historyPaths.size() > 0) {
            historyPaths.remove(historyPaths.size() - 1);
            historyIndex--;
            bitmapDirty = true;
        }
    }

    @Override
    public void clearHistory() {
        // historyIndex is not reset here. The next setBitmap with history sets it back to 0,
        // because it appends to the empty list and points at the last entry.
        historyPaths.clear();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
    }

    @Override
    public String getCurrentImagePath() {
        if (historyPaths != null && !historyPaths.isEmpty() &&
                historyIndex >= 0 && historyIndex < historyPaths.size()) {
            return historyPaths.get(historyIndex);
        }
        return null;
    }

    @Override
    public boolean canRedo() {
        // An empty list gives size - 1 = -1, so this is false. With 3 paths it is true only at
        // index 0 or 1.
        return historyIndex < historyPaths.size() - 1;
    }

    @Override
    public List<ImageMenuItem> getMenuItems() {
        // The internal list itself is returned, so changes a caller makes to it show in later
        // calls.
        return menuItems;
    }
}
