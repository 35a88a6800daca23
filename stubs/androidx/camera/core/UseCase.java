/*
 * Stand-in for CameraX (androidx.camera): what a camera is bound with. A use case works on the camera
 * it is bound to, which the stand-in provider hands it.
 */
package androidx.camera.core;

import androidx.annotation.Nullable;
import androidx.camera.lifecycle.StandInCamera;

public abstract class UseCase {
    @Nullable
    private StandInCamera camera;

    /** Called by the stand-in provider when the use case is bound (camera) or unbound (null). */
    public void attach(@Nullable StandInCamera camera) {
        this.camera = camera;
    }

    @Nullable
    protected StandInCamera getBoundCamera() {
        return camera;
    }
}
