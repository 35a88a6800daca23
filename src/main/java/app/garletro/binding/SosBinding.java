/*
 * Binds the activity_sos layout: a back-area LinearLayout, a close TextView, a NestedScrollView
 * and a header View under a ConstraintLayout root. bind looks the four children up in that order
 * and builds the binding only when all are found. inflate creates the tree and leaves the work to
 * bind.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

public final class SosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sosBackArea;

  @NonNull
  public final TextView sosClose;

  @NonNull
  public final NestedScrollView sosFrame;

  @NonNull
  public final View sosHeader;

  /**
   * Stores the references with no checks. The bind method is the path that ensures all four views
   * exist.
   */
  public SosBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout sosBackArea,
      @NonNull TextView sosClose, @NonNull NestedScrollView sosFrame, @NonNull View sosHeader) {
    this.rootView = rootView;
    this.sosBackArea = sosBackArea;
    this.sosClose = sosClose;
    this.sosFrame = sosFrame;
    this.sosHeader = sosHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so bind receives the ConstraintLayout root. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_sos, parent, false);
    if (attachToParent) {
      // Attaching is left to the flag. A true flag with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SosBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.sos_back_area;
      LinearLayout sosBackArea = (LinearLayout) rootView.findViewById(id);
      if (sosBackArea == null) {
        break missingId;
      }

      id = R.id.sos_close;
      TextView sosClose = (TextView) rootView.findViewById(id);
      if (sosClose == null) {
        break missingId;
      }

      id = R.id.sos_frame;
      // sosFrame must be androidx NestedScrollView or a subclass. A plain ScrollView under this ID
      // throws ClassCastException.
      NestedScrollView sosFrame = (NestedScrollView) rootView.findViewById(id);
      if (sosFrame == null) {
        break missingId;
      }

      id = R.id.sos_header;
      // The header is taken as a plain View with no cast, so only its absence can fail.
      View sosHeader = rootView.findViewById(id);
      if (sosHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another root type throws ClassCastException after the
      // four children have been found.
      return new SosBinding((ConstraintLayout) rootView, sosBackArea, sosClose, sosFrame,
          sosHeader);
    }
    // Converts the failing ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
