/*
 * Wraps an inflated include_title_bar view, a RelativeLayout root with a title text and a settings
 * button. inflate builds the tree and passes its root to bind, which finds both views by id and
 * throws a NullPointerException naming the first one missing. bind also serves a bar already
 * placed in a larger layout, as long as it is given the bar's own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * The included title bar (include_title_bar): title and settings button.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView settingButton;

  public TitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText,
      @NonNull ImageView settingButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.settingButton = settingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching is done by hand so the returned view
    // stays the bar's root, which means a null parent cannot be combined with attachToParent true.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settingButton;
      ImageView settingButton = (ImageView) rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws.
      return new TitleBarBinding((RelativeLayout) rootView, titleText, settingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
