package app.photo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.bramerel.app.view.CustomRatioImageView;

/**
 * One picture card (item_hot_pic): the picture and its badges.
 */
public final class ItemHotPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomRatioImageView imageContent;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageTagNewest;

  public ItemHotPicBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRatioImageView imageContent,
      @NonNull ImageView imageBadge,
      @NonNull ImageView imageTagNewest) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.imageBadge = imageBadge;
    this.imageTagNewest = imageTagNewest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotPicBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.imageContent;
      CustomRatioImageView imageContent = (CustomRatioImageView) rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.imageBadge;
      ImageView imageBadge = (ImageView) rootView.findViewById(id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.imageTagNewest;
      ImageView imageTagNewest = (ImageView) rootView.findViewById(id);
      if (imageTagNewest == null) {
        break missingId;
      }

      return new ItemHotPicBinding((FrameLayout) rootView, imageContent, imageBadge, imageTagNewest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
