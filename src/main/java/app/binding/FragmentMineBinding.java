/*
 * Inflates or wraps R.layout.fragment_mine and keeps typed references to the ad container, the
 * toolbar and five setting rows. Every inflate path goes through bind, which looks the seven ids
 * up in a fixed order and throws for the first one missing, naming it by resource name. A
 * constructed binding always has all eight fields non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.CustomToolbar;
import com.cm.video.view.SettingItemView;

/**
 * View binding for R.layout.fragment_mine: the title bar, the setting rows and the ad container.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SettingItemView itemAbout;

  @NonNull
  public final SettingItemView itemClear;

  @NonNull
  public final CustomToolbar itemLocation;

  @NonNull
  public final SettingItemView itemPrivacy;

  @NonNull
  public final SettingItemView itemSuggest;

  @NonNull
  public final SettingItemView itemUser;

  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull SettingItemView itemAbout, @NonNull SettingItemView itemClear,
      @NonNull CustomToolbar itemLocation, @NonNull SettingItemView itemPrivacy,
      @NonNull SettingItemView itemSuggest, @NonNull SettingItemView itemUser) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.itemAbout = itemAbout;
    this.itemClear = itemClear;
    this.itemLocation = itemLocation;
    this.itemPrivacy = itemPrivacy;
    this.itemSuggest = itemSuggest;
    this.itemUser = itemUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false goes to the inflater, so the view is added exactly once by addView, and
    // only when asked. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it is the id just searched for.
    int id;
    // Any break leaves this block and falls through to the throw below it.
    missingId: {
      // Lookups run in this order: if both fl_container and item_clear are missing, the error
      // names fl_container.
      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.item_about;
      SettingItemView itemAbout = (SettingItemView) rootView.findViewById(id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_clear;
      SettingItemView itemClear = (SettingItemView) rootView.findViewById(id);
      if (itemClear == null) {
        break missingId;
      }

      // item_location is cast to CustomToolbar, unlike the other rows. The view under that id in
      // the layout must be of that type.
      id = R.id.item_location;
      CustomToolbar itemLocation = (CustomToolbar) rootView.findViewById(id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      SettingItemView itemPrivacy = (SettingItemView) rootView.findViewById(id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_suggest;
      SettingItemView itemSuggest = (SettingItemView) rootView.findViewById(id);
      if (itemSuggest == null) {
        break missingId;
      }

      id = R.id.item_user;
      SettingItemView itemUser = (SettingItemView) rootView.findViewById(id);
      if (itemUser == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a LinearLayout for the
      // cast.
      return new FragmentMineBinding((LinearLayout) rootView, flContainer, itemAbout, itemClear,
          itemLocation, itemPrivacy, itemSuggest, itemUser);
    }
    // Turns the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
