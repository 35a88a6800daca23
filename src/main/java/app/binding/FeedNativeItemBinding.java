/*
 * Wraps an inflated row whose root is a RelativeLayout and exposes that same root twice, as
 * getRoot and as layout. bind looks up no children, so it never throws for a missing id. It fails
 * only on a null view or a root of another type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.lib.R;

public final class FeedNativeItemBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  public FeedNativeItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_native_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNativeItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds and would yield a binding with null fields, so null is rejected here
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the bound layout.
    RelativeLayout view = (RelativeLayout) rootView;
    // Both fields point at one object, so anything done through layout also affects the view
    // returned by getRoot.
    return new FeedNativeItemBinding(view, view);
  }
}
