/*
 * View binding for activity_material_lib. bind looks up the TabLayout, the llContainer
 * LinearLayout and the ViewPager2 by id, in that order, and builds the binding from them and the
 * LinearLayout root. The inflate overloads create the layout unattached and go through bind, so
 * both paths check the views the same way. A null lookup stops the search and a
 * NullPointerException names the missing id.
 */
package lib.photo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bramerel.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_material_lib: the library tabs over their pages.
 */
public final class ActivityMaterialLibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMaterialLibBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout,
      @NonNull LinearLayout llContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.llContainer = llContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own root comes back; attachToParent then adds it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_material_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialLibBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.tabLayout;
      // The lookup order decides which id is reported when several are missing: tabLayout is
      // checked first. A view with this id but another type throws ClassCastException instead.
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Only the three children are checked for null; the root is simply cast to LinearLayout.
      return new ActivityMaterialLibBinding((LinearLayout) rootView, tabLayout, llContainer, viewPager);
    }
    // getResourceName returns the package:id/name form, so the message gives the view's name, not
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
