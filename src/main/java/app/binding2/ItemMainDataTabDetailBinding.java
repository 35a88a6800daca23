/*
 * Binds the views of one item_main_data_tab_detail cell. inflate builds it and passes the root to
 * bind. bind uses the root as the container and looks up three children by id, returning final
 * fields or throwing an error that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class ItemMainDataTabDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, since bind reuses the root instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * The child under R.id.rl_edit must be a CardView or a subclass of it, because bind assigns the
   * lookup result to this type.
   */
  @NonNull
  public final CardView rlEdit;

  /**
   * Assigns the views with no checks. bind is the path that verifies them.
   */
  public ItemMainDataTabDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView itemImage,
      @NonNull TextView itemName, @NonNull CardView rlEdit) {
    this.rootView = rootView;
    this.container = container;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rlEdit = rlEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDataTabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDataTabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching follows when attachToParent is true and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_main_data_tab_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainDataTabDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up by id, so it can never be the reported missing view. The cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in the order item_image, item_name, rl_edit. Example: without rl_edit, the
      // first two pass and the break carries rl_edit's id.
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

      id = R.id.rl_edit;
      CardView rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      return new ItemMainDataTabDetailBinding((ConstraintLayout) rootView, container, itemImage,
          itemName, rlEdit);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
