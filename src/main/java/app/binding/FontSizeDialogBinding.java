/*
 * Gives typed access to a dialog layout with a ConstraintLayout root, a RelativeLayout container
 * and a custom font-size view. inflate produces the tree and passes it to bind. bind finds the
 * container first and the font view second. It builds the binding only if both exist and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.SetFontSizeView;

public final class FontSizeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fontDialogAdContainer;

  /**
   * The cast in bind requires the element with set_font_view to be a SetFontSizeView or a
   * subclass.
   */
  @NonNull
  public final SetFontSizeView setFontView;

  public FontSizeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fontDialogAdContainer, @NonNull SetFontSizeView setFontView) {
    this.rootView = rootView;
    this.fontDialogAdContainer = fontDialogAdContainer;
    this.setFontView = setFontView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only contributes layout params unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.dialog_set_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSizeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return. id keeps the failing id, so if
    // font_dialog_ad_container is missing the set_font_view lookup never runs.
    missingId: {
      id = R.id.font_dialog_ad_container;
      RelativeLayout fontDialogAdContainer = (RelativeLayout) rootView.findViewById(id);
      if (fontDialogAdContainer == null) {
        break missingId;
      }

      id = R.id.set_font_view;
      SetFontSizeView setFontView = (SetFontSizeView) rootView.findViewById(id);
      if (setFontView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FontSizeDialogBinding((ConstraintLayout) rootView, fontDialogAdContainer,
          setFontView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
