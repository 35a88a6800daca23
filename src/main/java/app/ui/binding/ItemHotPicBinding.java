/*
 * Inflates item_hot_pic and finds its picture and group-name views by id, the image first; bind
 * stops at the first missing one with a NullPointerException naming it. inflate inflates detached
 * and attaches by hand if asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * One picture card of the picture carousel (item_hot_pic): the picture and its group's name.
 */
public final class ItemHotPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView groupName;

  public ItemHotPicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageContent,
      @NonNull TextView groupName) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; a null parent with attachToParent true fails at
    // addView.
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
      ImageView imageContent = (ImageView) rootView.findViewById(id);
      if (imageContent == null) {
        // Goes straight to the exception, so groupName is never looked up.
        break missingId;
      }

      // Reassigned before the lookup, so if groupName is missing the message names groupName, not
      // imageContent.
      id = R.id.groupName;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      // item_hot_pic's root must be a FrameLayout, or this cast throws.
      return new ItemHotPicBinding((FrameLayout) rootView, imageContent, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
