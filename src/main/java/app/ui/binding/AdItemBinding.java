/*
 * Inflates item_ad and finds its ad container by id. inflate always inflates detached and attaches
 * by hand if asked; bind then checks each required view and throws a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * One ad card of the photo home's list (item_ad).
 */
public final class AdItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainAdContainer;

  public AdItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainAdContainer) {
    this.rootView = rootView;
    this.mainAdContainer = mainAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it even when it isn't attached;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.mainAdContainer;
      FrameLayout mainAdContainer = (FrameLayout) rootView.findViewById(id);
      if (mainAdContainer == null) {
        // Jumps past the return to the exception below.
        break missingId;
      }

      // The cast needs item_ad's root to be a FrameLayout, or a ClassCastException is thrown.
      return new AdItemBinding((FrameLayout) rootView, mainAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
