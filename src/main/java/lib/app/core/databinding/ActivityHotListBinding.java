/*
 * View binding for activity_hot_list, whose root is a FrameLayout with no bound children. inflate
 * creates the layout detached, adds it to the parent only when asked, and passes the root to bind,
 * which wraps it.
 */
package lib.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

/**
 * Binding for R.layout.activity_hot_list (HotListActivity), which holds HotListFragment.
 */
public final class ActivityHotListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityHotListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind gets the layout's own root; attachToParent then adds
    // it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotListBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming rootView; a root that is not a FrameLayout
    // fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityHotListBinding((FrameLayout) rootView);
  }
}
