/* Stand-in for the HMS ML kit's segmentation result (Huawei's Maven repository only; see MLImageSegmentationAnalyzer). */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/**
 * Unlike the HMS result, this one carries no masks or original picture.
 */
public class MLImageSegmentation {
    private final Bitmap foreground;
    private final Bitmap grayscale;

    MLImageSegmentation(Bitmap foreground, Bitmap grayscale) {
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    /** The picture with everything but the person transparent. */
    public Bitmap getForeground() {
        return foreground;
    }

    /** The mask: white where the person is, black elsewhere. */
    public Bitmap getGrayscale() {
        return grayscale;
    }
}
