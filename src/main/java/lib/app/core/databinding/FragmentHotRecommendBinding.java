/*
 * View binding for fragment_hot_recommend. It holds the LinearLayout root, the header with its
 * title, font-size text and settings icon, and the SmartRefreshLayout with its RecyclerView.
 * inflate creates the layout detached and hands its root to bind. bind looks each view up by id in
 * a fixed order and builds the binding only when all six are found. The first missing view stops
 * the lookup and throws NullPointerException carrying that view's resource name.
 */
package lib.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_hot_recommend (the photo home): the title header and the refreshable picture list.
 */
public final class FragmentHotRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentHotRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header,
      @NonNull TextView tvTitle,
      @NonNull TextView tvFontSize,
      @NonNull ImageView ivSetting,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.tvTitle = tvTitle;
    this.tvFontSize = tvFontSize;
    this.ivSetting = ivSetting;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's root, not the parent; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_hot_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.header;
      // findViewById searches the root and all its descendants. A view with this id but another
      // type throws ClassCastException rather than the missing-view error.
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvFontSize;
      TextView tvFontSize = (TextView) rootView.findViewById(id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      // The refresh layout and the list are both looked up from the root, so how they nest in the
      // layout doesn't matter to the lookup.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root itself must be a LinearLayout or the
      // cast fails.
      return new FragmentHotRecommendBinding((LinearLayout) rootView, header, tvTitle, tvFontSize, ivSetting, refreshLayout, recyclerView);
    }
    // getResourceName gives the package:id/name form, so the message names the missing view, e.g.
    // its tvTitle id, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
