/*
 * Part of the stand-in for CameraX (androidx.camera), not of CameraX itself: one of the device's
 * cameras (as android.hardware.camera2.CameraManager lists them) bound through the stand-in provider.
 * What the camera sees is its scene: a picture a host or test sets per camera id, else a plain grey
 * one. Its frame is the scene cropped around the centre by the zoom ratio and scaled back; the zoom
 * ratio runs from 1 to the camera's SCALER_AVAILABLE_MAX_DIGITAL_ZOOM; the torch is the device's
 * torch mode for the camera id.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private static final Map<String, Bitmap> scenes = new HashMap<>();

    /** Sets what the camera with this id sees (null: a plain grey scene). */
    public static void setScene(String cameraId, @Nullable Bitmap scene) {
        if (scene == null) {
            scenes.remove(cameraId);
        } else {
            scenes.put(cameraId, scene);
        }
    }

    private final CameraManager cameraManager;
    private final String cameraId;
    private final float maxZoomRatio;
    private final List<UseCase> useCases = new ArrayList<>();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();

    StandInCamera(Context context, String cameraId, CameraCharacteristics characteristics) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraId;
        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        this.maxZoomRatio = maxZoom == null || maxZoom < 1f ? 1f : maxZoom;
        zoomState.setValue(new Zoom(0f));
    }

    public String getCameraId() {
        return cameraId;
    }

    void bind(UseCase useCase) {
        useCases.add(useCase);
        useCase.attach(this);
    }

    void close() {
        for (UseCase useCase : useCases) {
            useCase.attach(null);
        }
        useCases.clear();
        if (TorchState.ON == torchState.getValue()) {
            enableTorch(false);
        }
    }

    /** The frame the camera sees now, for a use case of this aspect ratio. */
    public Bitmap frame(int aspectRatio) {
        Bitmap scene = scenes.get(cameraId);
        if (scene == null) {
            int height = aspectRatio == AspectRatio.RATIO_16_9 ? 1280 : 960;
            scene = Bitmap.createBitmap(720, height, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.GRAY);
        }
        float ratio = zoomState.getValue().getZoomRatio();
        int width = Math.max(1, Math.round(scene.getWidth() / ratio));
        int height = Math.max(1, Math.round(scene.getHeight() / ratio));
        Bitmap crop = Bitmap.createBitmap(scene, (scene.getWidth() - width) / 2,
                (scene.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(crop, scene.getWidth(), scene.getHeight(), true);
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        // A closed camera still takes the zoom here, where CameraX fails the future because the
        // camera is not active.
        if (linearZoom < 0f || linearZoom > 1f) {
            return DoneFuture.failed(new IllegalArgumentException(
                    "Requested linearZoom " + linearZoom + " is not within valid range [0, 1]"));
        }
        set(zoomState, new Zoom(linearZoom));
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                ((Preview) useCase).sendFrame();
            }
        }
        return DoneFuture.of(null);
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        try {
            // The torch goes through CameraManager.setTorchMode here, so a camera with no flash
            // unit fails with its IllegalArgumentException, not CameraX's IllegalStateException.
            cameraManager.setTorchMode(cameraId, torch);
        } catch (Exception e) {
            return DoneFuture.failed(e);
        }
        set(torchState, torch ? TorchState.ON : TorchState.OFF);
        return DoneFuture.of(null);
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private final class Zoom implements ZoomState {
        private final float linearZoom;

        Zoom(float linearZoom) {
            this.linearZoom = linearZoom;
        }

        @Override
        public float getZoomRatio() {
            // The ratio is linear in linearZoom here: with a maximum of 4, 0.5 gives 1 + 0.5 × 3 =
            // 2.5, while CameraX makes the crop width linear, 1/ratio = 1 − 0.5 × (1 − 1/4),
            // giving 1.6.
            return 1f + linearZoom * (maxZoomRatio - 1f);
        }

        @Override
        public float getMaxZoomRatio() {
            return maxZoomRatio;
        }

        @Override
        public float getMinZoomRatio() {
            // Always 1 here, where CameraX reports less on devices whose zoom ratio range starts
            // below 1.
            return 1f;
        }

        @Override
        public float getLinearZoom() {
            return linearZoom;
        }
    }
}
