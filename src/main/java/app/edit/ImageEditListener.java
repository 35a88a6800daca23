/*
 * Observer base class with empty default bodies, so subclasses override only the editor events
 * they need.
 */
package app.edit;

import android.graphics.Bitmap;

public abstract class ImageEditListener {
    public void onPreviewUpdated(Bitmap bitmap) {}

    public void onBitmapUpdated(Bitmap bitmap , int sampleSize) {
    }

    public void onScaleChanged(float scale) {}

    public void onLoadStart() {}

    public void onLoadEnd() {}

}
