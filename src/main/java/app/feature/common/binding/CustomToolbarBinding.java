package app.feature.common.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

/**
 * Holds the icons and texts of the custom_toolbar layout, each resolved once in bind.
 */
public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public CustomToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon,
      @NonNull TextView leftTitle, @NonNull ImageView rightIcon, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftTitle = leftTitle;
    this.rightIcon = rightIcon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = (TextView) rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CustomToolbarBinding((RelativeLayout) rootView, leftIcon, leftTitle, rightIcon,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
