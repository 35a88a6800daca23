/*
 * Inflates edit_photo and finds its title bar, pager and indicator by id, checked in that order;
 * the first missing view stops bind with a NullPointerException naming it. inflate always inflates
 * detached and attaches by hand when asked, so bind sees the same tree either way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.app.R;
import com.bramerel.app.view.ViewPagerIndicator;

/**
 * Views of edit_photo: the title bar, the card pager and its indicator.
 */
public final class EditPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final ViewPager myViewPager;

  @NonNull
  public final ViewPagerIndicator indicator;

  public EditPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding titleBar,
      @NonNull ViewPager myViewPager,
      @NonNull ViewPagerIndicator indicator) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.myViewPager = myViewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is kept as its own binding, built from the view found above, not as a plain
      // view.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.myViewPager;
      ViewPager myViewPager = (ViewPager) rootView.findViewById(id);
      // Example: with no myViewPager, id already holds R.id.myViewPager, so the message names it
      // and the title bar binding is dropped.
      if (myViewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = (ViewPagerIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The cast needs edit_photo's root to be a LinearLayout.
      return new EditPhotoBinding((LinearLayout) rootView, binding_titleBar, myViewPager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
