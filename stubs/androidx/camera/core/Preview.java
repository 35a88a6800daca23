/*
 * Stand-in for CameraX (androidx.camera): the live preview. While bound it hands the camera's frame
 * to its surface provider, again each time the zoom changes.
 */
package androidx.camera.core;

import androidx.annotation.Nullable;
import androidx.camera.lifecycle.StandInCamera;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final int aspectRatio;
    @Nullable
    private SurfaceProvider surfaceProvider;

    private Preview(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        sendFrame();
    }

    @Override
    public void attach(@Nullable StandInCamera camera) {
        super.attach(camera);
        sendFrame();
    }

    /** Hands the bound camera's frame to the surface provider (a stand-in member). */
    public void sendFrame() {
        StandInCamera camera = getBoundCamera();
        if (camera != null && surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(camera.frame(aspectRatio)));
        }
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(aspectRatio);
        }
    }
}
