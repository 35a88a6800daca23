/*
 * Wraps a fragment_news view tree: both inflate paths finish in bind, which resolves ten children
 * by id once and stores them as final fields, or throws naming the first one that is absent.
 */
package app.feature.common.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.cmmagnify.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.fragment_news (NewsFragment): the weather and date header, the search box with its rotating hint,
 * the font-size button, and the channel tabs over their pager.
 */
public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Root of the layout: getRoot returns it, and bind casts the passed view to CoordinatorLayout,
   * so any other root type throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivStatusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final ViewPager viewPager;

  public FragmentNewsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView ivSearch, @NonNull ImageView ivStatusBar, @NonNull TabLayout tabLayout, @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvFontSize, @NonNull TextView tvHint, @NonNull TextView tvTemperature, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivSearch = ivSearch;
    this.ivStatusBar = ivStatusBar;
    this.tabLayout = tabLayout;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvFontSize = tvFontSize;
    this.tvHint = tvHint;
    this.tvTemperature = tvTemperature;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when a parent is given, its layout params
    // still apply to the root.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as an early exit: any null lookup breaks to the error path with id
    // still set to that lookup's resource.
    missingId: {
      id = R.id.app_bar;
      // A view found under this id but of another type throws ClassCastException rather than the
      // missing-id error.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_status_bar;
      ImageView ivStatusBar = (ImageView) rootView.findViewById(id);
      if (ivStatusBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = (TextView) rootView.findViewById(id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = (TextView) rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten views are non-null; the arguments follow the constructor's
      // parameter order.
      return new FragmentNewsBinding((CoordinatorLayout) rootView, appBar, ivSearch, ivStatusBar, tabLayout, tvAddress, tvDate, tvFontSize, tvHint, tvTemperature, viewPager);
    }
    // Turns the failing id into its full resource name, for instance the package-qualified name
    // ending in id/tv_hint when tv_hint is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block and the failure shows at
    // inflate or bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
