/*
 * Binds one row layout under a RelativeLayout root: rank, title, hot-level and tag texts, an icon,
 * a ConstraintLayout title container and a plain View. inflate hands the tree to bind. bind checks
 * seven ids in declaration order and either returns a fully populated binding or throws for the
 * first id it did not find. No child is optional, so the layout must declare all seven.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class CpuHotItemBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemHotLevel;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ConstraintLayout itemTitleLayout;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView tvHotTag;

  /**
   * Typed only as View, so any element carrying the view id is accepted.
   */
  @NonNull
  public final View view;

  public CpuHotItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemHotLevel,
      @NonNull ImageView itemIcon, @NonNull ConstraintLayout itemTitleLayout,
      @NonNull TextView itemRank, @NonNull TextView itemTitle,
      @NonNull TextView tvHotTag, @NonNull View view) {
    this.rootView = rootView;
    this.itemHotLevel = itemHotLevel;
    this.itemIcon = itemIcon;
    this.itemTitleLayout = itemTitleLayout;
    this.itemRank = itemRank;
    this.itemTitle = itemTitle;
    this.tvHotTag = tvHotTag;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpuHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpuHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params. Adding the row happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.cpu_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpuHotItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss. If item_icon and item_rank are both
    // missing, id still holds item_icon at the break, so only item_icon is reported.
    missingId: {
      id = R.id.item_hotlevel;
      TextView itemHotLevel = (TextView) rootView.findViewById(id);
      if (itemHotLevel == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = (ImageView) rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_ll_title;
      ConstraintLayout itemTitleLayout = (ConstraintLayout) rootView.findViewById(id);
      if (itemTitleLayout == null) {
        break missingId;
      }

      id = R.id.item_rank;
      TextView itemRank = (TextView) rootView.findViewById(id);
      if (itemRank == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = (TextView) rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_tag;
      TextView tvHotTag = (TextView) rootView.findViewById(id);
      if (tvHotTag == null) {
        break missingId;
      }

      id = R.id.view;
      // Without a cast, this step can fail only because the view is absent, never because of its
      // type.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new CpuHotItemBinding((RelativeLayout) rootView, itemHotLevel, itemIcon,
          itemTitleLayout, itemRank, itemTitle, tvHotTag, view);
    }
    // The message uses the resource name, not the integer id, so the missing entry can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
