/*
 * Gives typed access to the views of the camera screen: a PreviewView, two VerticalSeekBars,
 * several ImageViews, a Button and two LinearLayouts. inflate builds activity_garletro_camera and
 * passes its root to bind. bind checks thirteen child IDs in the same order as the fields, then
 * calls the constructor. A missing view breaks out at its own lookup, so the exception names only
 * the first absent ID and later IDs are not checked. The finished object holds final references
 * and does nothing beyond getRoot.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.VerticalSeekBar;

/**
 * Binding for the activity_garletro_camera layout, whose root must be a RelativeLayout. Every
 * listed view is required, so bind either fills all fields or throws.
 */
public final class GarletroCameraBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backArea;

  @NonNull
  public final ImageView brightDown;

  @NonNull
  public final ImageView brightUp;

  @NonNull
  public final ImageView cameraBig;

  @NonNull
  public final ImageView cameraSmall;

  @NonNull
  public final Button changeCamera;

  @NonNull
  public final ImageView openLight;

  @NonNull
  public final ImageView picLargerImage;

  @NonNull
  public final LinearLayout requestPermission;

  @NonNull
  public final ImageView saveBtn;

  @NonNull
  public final VerticalSeekBar seekbar;

  @NonNull
  public final VerticalSeekBar seekbar2;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Assigns each argument to its field. No lookup or null check happens here, so code calling the
   * constructor directly is responsible for passing real views.
   */
  public GarletroCameraBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backArea,
      @NonNull ImageView brightDown, @NonNull ImageView brightUp, @NonNull ImageView cameraBig,
      @NonNull ImageView cameraSmall, @NonNull Button changeCamera, @NonNull ImageView openLight,
      @NonNull ImageView picLargerImage, @NonNull LinearLayout requestPermission,
      @NonNull ImageView saveBtn, @NonNull VerticalSeekBar seekbar,
      @NonNull VerticalSeekBar seekbar2, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.backArea = backArea;
    this.brightDown = brightDown;
    this.brightUp = brightUp;
    this.cameraBig = cameraBig;
    this.cameraSmall = cameraSmall;
    this.changeCamera = changeCamera;
    this.openLight = openLight;
    this.picLargerImage = picLargerImage;
    this.requestPermission = requestPermission;
    this.saveBtn = saveBtn;
    this.seekbar = seekbar;
    this.seekbar2 = seekbar2;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarletroCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is created with no parent layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarletroCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The inflater then
    // returns the layout root instead of the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_garletro_camera, parent, false);
    if (attachToParent) {
      // Adding the view is left to the caller's flag. A true flag with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarletroCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the code after this block. id still holds the value set just
    // before the failed lookup.
    missingId: {
      // The backArea field is filled from R.id.back, so the field name and the ID differ. When
      // editing the layout, the ID that must exist is back.
      id = R.id.back;
      LinearLayout backArea = (LinearLayout) rootView.findViewById(id);
      if (backArea == null) {
        break missingId;
      }

      id = R.id.bright_down;
      ImageView brightDown = (ImageView) rootView.findViewById(id);
      if (brightDown == null) {
        break missingId;
      }

      id = R.id.bright_up;
      ImageView brightUp = (ImageView) rootView.findViewById(id);
      if (brightUp == null) {
        break missingId;
      }

      id = R.id.camera_big;
      ImageView cameraBig = (ImageView) rootView.findViewById(id);
      if (cameraBig == null) {
        break missingId;
      }

      id = R.id.camera_small;
      ImageView cameraSmall = (ImageView) rootView.findViewById(id);
      if (cameraSmall == null) {
        break missingId;
      }

      id = R.id.change_camera;
      // The cast requires a Button or a subclass at change_camera. A view of another class under
      // this ID passes no null check; it throws ClassCastException instead of the missing-view
      // error.
      Button changeCamera = (Button) rootView.findViewById(id);
      if (changeCamera == null) {
        break missingId;
      }

      id = R.id.open_light;
      ImageView openLight = (ImageView) rootView.findViewById(id);
      if (openLight == null) {
        break missingId;
      }

      id = R.id.pic_larger_image;
      ImageView picLargerImage = (ImageView) rootView.findViewById(id);
      if (picLargerImage == null) {
        break missingId;
      }

      id = R.id.requestPermission;
      LinearLayout requestPermission = (LinearLayout) rootView.findViewById(id);
      if (requestPermission == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ImageView saveBtn = (ImageView) rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // Both seek bars must be the app's VerticalSeekBar class. A plain SeekBar under seekbar or
      // seekbar2 would fail this cast.
      VerticalSeekBar seekbar = (VerticalSeekBar) rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      VerticalSeekBar seekbar2 = (VerticalSeekBar) rootView.findViewById(id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching the class comment. A different root type
      // throws ClassCastException after all thirteen children were found.
      return new GarletroCameraBinding((RelativeLayout) rootView, backArea, brightDown, brightUp,
          cameraBig, cameraSmall, changeCamera, openLight, picLargerImage, requestPermission,
          saveBtn, seekbar, seekbar2, viewFinder);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, not a resource exception. Code that wants
    // to catch a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
