/*
 * Stand-in for CameraX (androidx.camera): a camera bound to a lifecycle, with its control and info.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
