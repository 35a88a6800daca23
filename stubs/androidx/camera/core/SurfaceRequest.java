/*
 * Stand-in for CameraX (androidx.camera): what a preview hands its surface provider. On a device it
 * asks for a surface to stream into; here it carries the frame the camera sees.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

public final class SurfaceRequest {
    private final Bitmap frame;

    public SurfaceRequest(Bitmap frame) {
        this.frame = frame;
    }

    /** The camera's current frame (a stand-in member). */
    public Bitmap getFrame() {
        return frame;
    }
}
