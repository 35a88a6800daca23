/*
 * Holds the views of the fragment_garletro_main layout: two RelativeLayouts and five
 * AppCompatImageView children. inflate creates the tree, and bind then looks up each child in
 * turn. bind stops at the first null, so only a full set of views reaches the constructor. The
 * binding keeps no state beyond its final view fields and never changes the views it holds.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

/**
 * Binding for the fragment_garletro_main layout, with a RelativeLayout root and seven required
 * children.
 */
public final class GarletroMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout garletroAdContainer;

  @NonNull
  public final AppCompatImageView garletroStart;

  @NonNull
  public final RelativeLayout garletroText;

  @NonNull
  public final AppCompatImageView picGarletroImage;

  @NonNull
  public final AppCompatImageView picMirror;

  @NonNull
  public final AppCompatImageView picSos;

  @NonNull
  public final AppCompatImageView picTorchImage;

  /**
   * Copies the eight references into final fields without checking them. All bind paths pass views
   * it has already confirmed are non-null.
   */
  public GarletroMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout garletroAdContainer, @NonNull AppCompatImageView garletroStart,
      @NonNull RelativeLayout garletroText, @NonNull AppCompatImageView picGarletroImage,
      @NonNull AppCompatImageView picMirror, @NonNull AppCompatImageView picSos,
      @NonNull AppCompatImageView picTorchImage) {
    this.rootView = rootView;
    this.garletroAdContainer = garletroAdContainer;
    this.garletroStart = garletroStart;
    this.garletroText = garletroText;
    this.picGarletroImage = picGarletroImage;
    this.picMirror = picMirror;
    this.picSos = picSos;
    this.picTorchImage = picTorchImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarletroMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarletroMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever the flag says. This way the returned view is the layout's
    // RelativeLayout root, and the parent, if any, supplies only the layout params.
    View root = inflater.inflate(R.layout.fragment_garletro_main, parent, false);
    if (attachToParent) {
      // This runs only when the caller asked to attach. A null parent together with a true flag
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarletroMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every findViewById. A break out of this block therefore always leaves
    // id pointing at the view that was not found.
    missingId: {
      id = R.id.garletro_ad_container;
      RelativeLayout garletroAdContainer = (RelativeLayout) rootView.findViewById(id);
      if (garletroAdContainer == null) {
        break missingId;
      }

      id = R.id.garletro_start;
      // The cast requires AppCompatImageView or a subclass at this ID. A different view class
      // under the same ID throws ClassCastException rather than the missing-view message.
      AppCompatImageView garletroStart = (AppCompatImageView) rootView.findViewById(id);
      if (garletroStart == null) {
        break missingId;
      }

      id = R.id.garletro_text;
      RelativeLayout garletroText = (RelativeLayout) rootView.findViewById(id);
      if (garletroText == null) {
        break missingId;
      }

      id = R.id.pic_garletro_image;
      AppCompatImageView picGarletroImage = (AppCompatImageView) rootView.findViewById(id);
      if (picGarletroImage == null) {
        break missingId;
      }

      id = R.id.pic_mirror;
      AppCompatImageView picMirror = (AppCompatImageView) rootView.findViewById(id);
      if (picMirror == null) {
        break missingId;
      }

      id = R.id.pic_sos;
      AppCompatImageView picSos = (AppCompatImageView) rootView.findViewById(id);
      if (picSos == null) {
        break missingId;
      }

      id = R.id.pic_torch_image;
      AppCompatImageView picTorchImage = (AppCompatImageView) rootView.findViewById(id);
      if (picTorchImage == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // RelativeLayout still throws ClassCastException at this point.
      return new GarletroMainBinding((RelativeLayout) rootView, garletroAdContainer, garletroStart,
          garletroText, picGarletroImage, picMirror, picSos, picTorchImage);
    }
    // Builds the full resource name of the missing ID, for example package:id/pic_sos, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
