/*
 * Inflates item_carousel_ad and finds its ad container by id. inflate always inflates detached and
 * adds the view to the parent only when attachToParent is true; bind then checks the container and
 * throws a NullPointerException naming it when it is absent.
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
 * The ad card of the picture carousel (item_carousel_ad).
 */
public final class ItemCarouselAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  public ItemCarouselAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root have no LayoutParams to go into and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_carousel_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselAdBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        // Leaves the block, so the failed lookup is reported below.
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemCarouselAdBinding((FrameLayout) rootView, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
