/*
 * Stand-in for CameraX (androidx.camera): binds use cases to one of the device's cameras for a
 * lifecycle. The cameras are those android.hardware.camera2.CameraManager lists, chosen by
 * CameraCharacteristics.LENS_FACING; a lens the device lacks can't be bound. A camera stays bound
 * until unbindAll or the lifecycle's end, which also turns its torch off.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    private final List<StandInCamera> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        return DoneFuture.of(instance);
    }

    /**
     * Each call opens a new camera and leaves earlier ones bound, where CameraX adds the use cases
     * to the camera already bound for the same owner; nor is the main-thread check CameraX makes
     * done here.
     */
    public Camera bindToLifecycle(@NonNull LifecycleOwner owner, @NonNull CameraSelector selector,
                                  UseCase... useCases) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String cameraId = null;
        CameraCharacteristics characteristics = null;
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == selector.getLensFacing()) {
                    cameraId = id;
                    characteristics = c;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalArgumentException("No available camera can be found", e);
        }
        if (cameraId == null) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        StandInCamera camera = new StandInCamera(context, cameraId, characteristics);
        for (UseCase useCase : useCases) {
            camera.bind(useCase);
        }
        bound.add(camera);
        // Only ON_DESTROY unbinds here, where CameraX already stops the camera at ON_STOP and
        // restarts it at ON_START.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && bound.remove(camera)) {
                camera.close();
            }
        });
        return camera;
    }

    public void unbindAll() {
        for (StandInCamera camera : bound) {
            camera.close();
        }
        bound.clear();
    }
}
