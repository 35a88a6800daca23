/*
 * Maps the activity_mirror layout onto typed fields: a PreviewView, a header View, two ImageViews
 * and two LinearLayouts. inflate creates the view tree and calls bind. bind looks up the six
 * children in order under a ConstraintLayout root, and any missing one ends the method with a
 * NullPointerException that names its ID. Nothing is cached between calls, so each bind builds a
 * new object from the given root.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

public final class MirrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mirrorBackArea;

  @NonNull
  public final ImageView mirrorFrame;

  @NonNull
  public final View mirrorHeader;

  @NonNull
  public final PreviewView mirrorPreview;

  @NonNull
  public final ImageView mirrorShop;

  @NonNull
  public final LinearLayout requestPermission;

  public MirrorBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout mirrorBackArea,
      @NonNull ImageView mirrorFrame, @NonNull View mirrorHeader,
      @NonNull PreviewView mirrorPreview, @NonNull ImageView mirrorShop,
      @NonNull LinearLayout requestPermission) {
    this.rootView = rootView;
    this.mirrorBackArea = mirrorBackArea;
    this.mirrorFrame = mirrorFrame;
    this.mirrorHeader = mirrorHeader;
    this.mirrorPreview = mirrorPreview;
    this.mirrorShop = mirrorShop;
    this.requestPermission = requestPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens in the next step, so bind
    // always gets the ConstraintLayout root.
    View root = inflater.inflate(R.layout.activity_mirror, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MirrorBinding bind(@NonNull View rootView) {
    int id;
    // The single error path below reads id. Each lookup therefore sets id first, and after a break
    // id names the absent view.
    missingId: {
      id = R.id.mirror_back_area;
      LinearLayout mirrorBackArea = (LinearLayout) rootView.findViewById(id);
      if (mirrorBackArea == null) {
        break missingId;
      }

      id = R.id.mirror_frame;
      ImageView mirrorFrame = (ImageView) rootView.findViewById(id);
      if (mirrorFrame == null) {
        break missingId;
      }

      id = R.id.mirror_header;
      // mirrorHeader is kept as a plain View, so there is no cast and any view class with this ID
      // is accepted.
      View mirrorHeader = rootView.findViewById(id);
      if (mirrorHeader == null) {
        break missingId;
      }

      id = R.id.mirror_preview;
      PreviewView mirrorPreview = (PreviewView) rootView.findViewById(id);
      if (mirrorPreview == null) {
        break missingId;
      }

      id = R.id.mirror_shop;
      ImageView mirrorShop = (ImageView) rootView.findViewById(id);
      if (mirrorShop == null) {
        break missingId;
      }

      // GarletroCameraBinding uses the same requestPermission ID. findViewById searches only this
      // root and its children, so the two bindings do not interfere.
      id = R.id.requestPermission;
      LinearLayout requestPermission = (LinearLayout) rootView.findViewById(id);
      if (requestPermission == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException here, once all six children have
      // been found.
      return new MirrorBinding((ConstraintLayout) rootView, mirrorBackArea, mirrorFrame,
          mirrorHeader, mirrorPreview, mirrorShop, requestPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
