/*
 * Binds one item_main_data_tab_pop cell. inflate creates it and calls bind. bind takes the root as
 * the container and finds two children by id, returning them as final fields or throwing an error
 * that names the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class ItemMainDataTabPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Stores the views without checks. bind is what guarantees they exist.
   */
  public ItemMainDataTabPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatImageView itemImage,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.container = container;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDataTabPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDataTabPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent's layout params, then added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_data_tab_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDataTabPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id lookup is needed for this, and the cast throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // item_image is checked first, so if both children are missing, the error names item_image.
      id = R.id.item_image;
      AppCompatImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      return new ItemMainDataTabPopBinding((LinearLayout) rootView, container, itemImage,
          itemName);
    }
    // The resource name of the failing id becomes part of the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
