/*
 * Stand-in for CameraX (androidx.camera): zoom and torch of a bound camera.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** 0 is the camera's smallest zoom ratio, 1 its largest. */
    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> enableTorch(boolean torch);
}
