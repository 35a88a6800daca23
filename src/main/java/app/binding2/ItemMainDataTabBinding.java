/*
 * Binds one item_main_data_tab cell. inflate builds it and calls bind. bind reuses the root itself
 * as the container and looks up three children by id. It returns them as final fields or throws an
 * error naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class ItemMainDataTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind takes the root itself rather
   * than looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView itemTabFlagImage;

  /**
   * Stores the views unchecked. When created through bind, container and rootView are the same
   * view.
   */
  public ItemMainDataTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView itemImage, @NonNull TextView itemName,
      @NonNull ImageView itemTabFlagImage) {
    this.rootView = rootView;
    this.container = container;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemTabFlagImage = itemTabFlagImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDataTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDataTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and is added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_data_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDataTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup here, so no id can be missing for container. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_image;
      // This lookup and the two after it store their id before searching, so a break leaves id
      // naming the child that was not found.
      AppCompatImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_tab_flag_image;
      // Declared as a plain ImageView, so any ImageView subclass under item_tab_flag_image is
      // accepted.
      ImageView itemTabFlagImage = rootView.findViewById(id);
      if (itemTabFlagImage == null) {
        break missingId;
      }

      return new ItemMainDataTabBinding((LinearLayout) rootView, container, itemImage, itemName,
          itemTabFlagImage);
    }
    // Builds the error text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
