/*
 * Holds direct references to the views of view_state: the root frame, the error layout with its
 * retry text and the loading frame. Both inflate methods end in bind, which looks up each view by
 * id and throws if any is absent, so a binding once built always has all four.
 */
package com.model.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Views of view_state (StateView): the error page with its retry button and the loading page.
 */
public final class StateViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final FrameLayout loadingLayout;

  public StateViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorLayout,
      @NonNull TextView retryButton,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.retryButton = retryButton;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching and then added by hand, so bind receives the layout's own
    // root; passing attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.errorLayout;
      // Each lookup searches rootView's whole subtree, not just its direct children.
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = (TextView) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is of another type fails here with
      // ClassCastException.
      return new StateViewBinding((FrameLayout) rootView, errorLayout, retryButton, loadingLayout);
    }
    // Reached only through a break, when id still holds the id that was not found; getResourceName
    // turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
