/*
 * Wraps an inflated random_item view: a FrameLayout root holding one ImageView stored as puzzle.
 * inflate builds the tree and passes its root to bind, which looks that view up and throws a
 * NullPointerException naming its resource when it is missing.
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
 * Holds the icon of the random_item cell (the "random layout" button).
 */
public final class RandomItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView puzzle;

  public RandomItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView puzzle) {
    this.rootView = rootView;
    this.puzzle = puzzle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflating
    // unattached.
    View root = inflater.inflate(R.layout.random_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomItemBinding bind(@NonNull View rootView) {
    int id = R.id.puzzle;
    ImageView puzzle = (ImageView) rootView.findViewById(id);
    if (puzzle == null) {
      // getResourceName gives the full package:id/name form of the id for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RandomItemBinding((FrameLayout) rootView, puzzle);
  }
}
