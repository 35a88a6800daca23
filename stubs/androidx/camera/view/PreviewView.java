/*
 * Stand-in for CameraX (androidx.camera.view): the view finder. It shows the frames the preview it
 * provides a surface to hands it.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView frameView;
    @Nullable
    private Bitmap frame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> post(() -> {
            frame = request.getFrame();
            frameView.setImageBitmap(frame);
        });
    }

    /** The frame shown now (CameraX's PreviewView.getBitmap()); null before the first. */
    @Nullable
    public Bitmap getBitmap() {
        // The whole frame is returned here, where CameraX's getBitmap gives only what the view
        // shows.
        return frame;
    }
}
