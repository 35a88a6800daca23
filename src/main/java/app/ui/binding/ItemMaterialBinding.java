/*
 * Inflates item_material and finds its picture, newest badge and VIP badge by id, in that order;
 * bind stops at the first missing view with a NullPointerException naming it. inflate inflates
 * detached and attaches by hand when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * One template page of the template gallery (item_material): the picture and its newest and VIP badges.
 */
public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ImageView ivNewest;

  @NonNull
  public final ImageView ivVip;

  public ItemMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageContent,
      @NonNull ImageView ivNewest,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.ivNewest = ivNewest;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.imageContent;
      ImageView imageContent = (ImageView) rootView.findViewById(id);
      if (imageContent == null) {
        // Leaves the block before either badge is looked up.
        break missingId;
      }

      id = R.id.ivNewest;
      ImageView ivNewest = (ImageView) rootView.findViewById(id);
      if (ivNewest == null) {
        // Example: with ivNewest missing, id already holds R.id.ivNewest, so the message names it
        // and ivVip is never looked up.
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // Needs item_material's root to be a FrameLayout, or the cast throws a ClassCastException.
      return new ItemMaterialBinding((FrameLayout) rootView, imageContent, ivNewest, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
