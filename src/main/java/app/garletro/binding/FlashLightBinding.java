/*
 * Puts the views of the layout_flash_light layout into typed, final fields so callers need no
 * repeated lookups. Either inflate builds the view tree and hands its root to bind. bind looks up
 * seven children by resource ID under a ConstraintLayout root and calls the constructor only when
 * every one was found. The first ID that finds nothing ends the lookups and is named in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.model.base.view.StatusBarView;

public final class FlashLightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout flashAdContainer;

  @NonNull
  public final LinearLayout flashBackArea;

  @NonNull
  public final ImageView flashBackArrow;

  @NonNull
  public final ImageView flashBg;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final View flashHeaderBg;

  @NonNull
  public final StatusBarView flashStatus;

  public FlashLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout flashAdContainer, @NonNull LinearLayout flashBackArea,
      @NonNull ImageView flashBackArrow, @NonNull ImageView flashBg, @NonNull ImageView flashButton,
      @NonNull View flashHeaderBg, @NonNull StatusBarView flashStatus) {
    this.rootView = rootView;
    this.flashAdContainer = flashAdContainer;
    this.flashBackArea = flashBackArea;
    this.flashBackArrow = flashBackArrow;
    this.flashBg = flashBg;
    this.flashButton = flashButton;
    this.flashHeaderBg = flashHeaderBg;
    this.flashStatus = flashStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Without a parent the inflater cannot build layout
    // params for the root, so its layout_ attributes take effect only once it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes the parent only so the root gets matching layout params.
    // Attaching is done separately below, because inflating attached would return the parent, and
    // bind needs the layout's own root.
    View root = inflater.inflate(R.layout.layout_flash_light, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashLightBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is assigned before
    // each lookup, so after a break it holds the ID that came back null.
    missingId: {
      id = R.id.flash_ad_container;
      RelativeLayout flashAdContainer = (RelativeLayout) rootView.findViewById(id);
      if (flashAdContainer == null) {
        break missingId;
      }

      id = R.id.flash_back_area;
      LinearLayout flashBackArea = (LinearLayout) rootView.findViewById(id);
      if (flashBackArea == null) {
        break missingId;
      }

      id = R.id.flash_back_arrow;
      ImageView flashBackArrow = (ImageView) rootView.findViewById(id);
      if (flashBackArrow == null) {
        break missingId;
      }

      id = R.id.flash_bg;
      ImageView flashBg = (ImageView) rootView.findViewById(id);
      if (flashBg == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = (ImageView) rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.flash_header_bg;
      View flashHeaderBg = rootView.findViewById(id);
      if (flashHeaderBg == null) {
        break missingId;
      }

      id = R.id.flash_status;
      StatusBarView flashStatus = (StatusBarView) rootView.findViewById(id);
      if (flashStatus == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout, such as the root of a different layout.
      return new FlashLightBinding((ConstraintLayout) rootView, flashAdContainer, flashBackArea,
          flashBackArrow, flashBg, flashButton, flashHeaderBg, flashStatus);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
