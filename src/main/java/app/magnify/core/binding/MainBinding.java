package app.magnify.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.alvaza.cmmagnify.view.NoScrollViewPager;

/**
 * View binding for R.layout.activity_main: the pages over the bottom tab strip.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MainTabLayout tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull MainTabLayout tabLayout,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return new MainBinding((LinearLayout) root, root.findViewById(R.id.tab_layout),
        root.findViewById(R.id.view_pager));
  }
}
