/*
 * Contract for an image editor that keeps a path-based undo and redo history, loads images through
 * a thread pool and reports changes to ImageEditListener observers through the notify methods. The
 * MODE constants are integer ids for edit tools. ImageEditor's menu items reuse these numbers, for
 * example 12 for bokeh.
 */
package app.edit;

import android.graphics.Bitmap;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.bramerel.app.bean.ImageMenuItem;

import java.util.List;

public interface ImageEditMgr extends ICMMgr, ICMObserver<ImageEditListener> {
    int MODE_NONE = 0 ;
    int MODE_BOKEH = 12;
    int MODE_EDIT_11 = 11;
    int MODE_FRAME = 10;
    int MODE_MOSAIC = 9;
    int MODE_ADJUST = 8;
    int MODE_ROTATE = 7;
    int MODE_TEXT = 6;
    int MODE_EDIT_5 = 5;
    int MODE_CROP = 4;
    int MODE_STICKER = 3;
    int MODE_PAINT = 2;
    int MODE_EDIT_1 = 1;

    boolean canRedo();

    boolean canUndo();

    void clearHistory();

    void clearLastHistory();

    Bitmap getMainImage();

    void loadImage(String filePath);

    /**
     * In ImageEditor, the boolean decides whether the decoded bitmap is saved as a new history
     * entry.
     */
    void loadScaledImage(String filePath, boolean z);

    void notifyBitmapUpdated(Bitmap bitmap, int sampleSize);

    void notifyLoadEnd();

    void notifyLoadStart();

    void notifyPreviewUpdated(Bitmap bitmap);

    void notifyScaleChanged(float scale);

    /**
     * When add is true, the bitmap is written to a file and becomes the newest history entry. When
     * it is false, it only replaces the shown bitmap.
     */
    void setBitmap(Bitmap data, boolean add);

    void redo();

    void undo();

    List<ImageMenuItem> getMenuItems();

    int getHistoryIndex();

    String getCurrentImagePath();

    boolean hasUndoHistory();

    int getHistorySize();
}
