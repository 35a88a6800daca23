/*
 * Stand-in for CameraX (androidx.camera): taking a picture. On the given executor it writes the
 * bound camera's frame (cropped by the zoom) as a JPEG to the requested file, then
 * reports to the callback; with no camera bound or a file that can't be written it reports an error.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.lifecycle.StandInCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int aspectRatio;
    private final int captureMode;

    private ImageCapture(int aspectRatio, int captureMode) {
        this.aspectRatio = aspectRatio;
        this.captureMode = captureMode;
    }

    public void takePicture(@NonNull OutputFileOptions options, @NonNull Executor executor,
                            @NonNull OnImageSavedCallback callback) {
        StandInCamera camera = getBoundCamera();
        // The frame is taken now, as the shutter is pressed; writing it happens on the executor.
        Bitmap frame = camera == null ? null : camera.frame(aspectRatio);
        executor.execute(() -> {
            if (frame == null) {
                callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_CAMERA_CLOSED,
                        "Not bound to a valid Camera", null));
                return;
            }
            int quality = captureMode == CAPTURE_MODE_MAXIMIZE_QUALITY ? 100 : 90;
            try (OutputStream out = new FileOutputStream(options.file)) {
                if (!frame.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    throw new IOException("Failed to encode the picture");
                }
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO,
                        "Failed to write the picture to " + options.file, e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(@NonNull OutputFileResults outputFileResults);

        void onError(@NonNull ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(@NonNull File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        @Nullable
        private final Uri savedUri;

        public OutputFileResults(@Nullable Uri savedUri) {
            this.savedUri = savedUri;
        }

        @Nullable
        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        /**
         * The flash mode is dropped here, where CameraX fires the flash by it.
         */
        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(aspectRatio, captureMode);
        }
    }
}
