/*
 * Inflates hot_banner and finds its RecyclerView by id. inflate inflates detached and attaches by
 * hand when asked, and bind throws a NullPointerException naming the view if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * The function strip at the top of the photo home's list (hot_banner).
 */
public final class HotBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public HotBannerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the layout params on the XML root aren't
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.hot_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotBannerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        // Skips the return and reaches the exception below.
        break missingId;
      }

      // Requires hot_banner's root to be a FrameLayout, or the cast throws a ClassCastException.
      return new HotBannerBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
