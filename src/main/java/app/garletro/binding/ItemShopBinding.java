/*
 * Binds one item from the item_shop layout, whose root is the app's SquareLayout. bind finds an
 * ImageView and a TextView by ID and uses the root itself for itemRoot. As a result, rootView and
 * itemRoot always refer to the same object.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.SquareLayout;

public final class ItemShopBinding implements ViewBinding {
  @NonNull
  public final SquareLayout rootView;

  @NonNull
  public final ImageView itemShopImg;

  @NonNull
  public final TextView itemShopInUse;

  @NonNull
  public final SquareLayout itemRoot;

  /**
   * rootView and itemRoot are separate parameters, but bind passes the same view to both.
   */
  public ItemShopBinding(@NonNull SquareLayout rootView, @NonNull ImageView itemShopImg,
      @NonNull TextView itemShopInUse, @NonNull SquareLayout itemRoot) {
    this.rootView = rootView;
    this.itemShopImg = itemShopImg;
    this.itemShopInUse = itemShopInUse;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so the result is the SquareLayout root even when a parent is given. That
    // matters for item views that are added to their container elsewhere.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_shop_img;
      ImageView itemShopImg = (ImageView) rootView.findViewById(id);
      if (itemShopImg == null) {
        break missingId;
      }

      id = R.id.item_shop_in_use;
      TextView itemShopInUse = (TextView) rootView.findViewById(id);
      if (itemShopInUse == null) {
        break missingId;
      }

      // No lookup is needed for itemRoot, so it can never be reported missing. The cast throws
      // ClassCastException if the view passed to bind is not a SquareLayout. The cast happens
      // after the child checks, so a missing child is reported first.
      SquareLayout itemRoot = (SquareLayout) rootView;

      return new ItemShopBinding(itemRoot, itemShopImg, itemShopInUse, itemRoot);
    }
    // Names the child ID that returned null, either item_shop_img or item_shop_in_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
