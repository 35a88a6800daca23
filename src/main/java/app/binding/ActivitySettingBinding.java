/*
 * Wraps R.layout.activity_setting, whose root view is itself the container, so rootView and
 * flContainer are the same FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

/**
 * View binding for R.layout.activity_setting, whose root (R.id.fl_container) holds the mine page.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  public ActivitySettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The only check: there is no child lookup, so any non-null root binds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No findViewById is needed. The root is cast once for each field, and a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout flContainer = (FrameLayout) rootView;
    return new ActivitySettingBinding((FrameLayout) rootView, flContainer);
  }
}
