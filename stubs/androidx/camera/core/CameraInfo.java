/*
 * Stand-in for CameraX (androidx.camera): the state of a bound camera.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    /** TorchState.ON or TorchState.OFF. */
    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();
}
