/*
 * Binds a screen under a ConstraintLayout root that combines a search row, a title area and a
 * refreshable list. inflate builds the tree from the app module's layout and passes it to bind.
 * bind resolves twelve children in field order: ten through the app's R and two through the
 * library's R. The first id not found stops the walk and is reported by name in a
 * NullPointerException, so nothing is built from a partial match. Callers then work the search,
 * list and refresh widgets through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HotListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by its own id, header_view, separately from refreshLayout, so the layout must give
   * the header that id.
   */
  @NonNull
  public final ClassicsHeader headerView;

  @NonNull
  public final EditText hotEditText;

  @NonNull
  public final TextView hotSearchText;

  @NonNull
  public final ImageView hotTextDelete;

  /**
   * Bound from the id imageView2, so the field name and the layout id differ.
   */
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Bound from the id linearLayout2.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView rankSubTitle;

  @NonNull
  public final TextView rankTitle;

  /**
   * Thirteen positional parameters, several of the same type. Passing two TextViews or two
   * LinearLayouts in swapped order compiles but binds the wrong widgets.
   */
  public HotListBinding(@NonNull ConstraintLayout rootView, @NonNull ClassicsHeader headerView,
      @NonNull EditText hotEditText, @NonNull TextView hotSearchText,
      @NonNull ImageView hotTextDelete, @NonNull ImageView searchIcon,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView backText, @NonNull TextView rankSubTitle,
      @NonNull TextView rankTitle) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.hotEditText = hotEditText;
    this.hotSearchText = hotSearchText;
    this.hotTextDelete = hotTextDelete;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.backText = backText;
    this.rankSubTitle = rankSubTitle;
    this.rankTitle = rankTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on any break id names exactly the view that was
    // missing.
    missingId: {
      id = R.id.header_view;
      ClassicsHeader headerView = (ClassicsHeader) rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.hot_et;
      EditText hotEditText = (EditText) rootView.findViewById(id);
      if (hotEditText == null) {
        break missingId;
      }

      id = R.id.hot_search;
      TextView hotSearchText = (TextView) rootView.findViewById(id);
      if (hotSearchText == null) {
        break missingId;
      }

      id = R.id.hot_text_delete;
      ImageView hotTextDelete = (ImageView) rootView.findViewById(id);
      if (hotTextDelete == null) {
        break missingId;
      }

      // This cast and the others throw ClassCastException if the element with the id has a
      // different class.
      id = R.id.imageView2;
      ImageView searchIcon = (ImageView) rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.lin_search;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The list and refresh ids come from the library module.
      id = cm.lib.R.id.recycle_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = cm.lib.R.id.refresh_layout;
      // The cast requires the element with refresh_layout to be a SmartRefreshLayout from the
      // refresh library.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView backText = (TextView) rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_rank_sub_title;
      TextView rankSubTitle = (TextView) rootView.findViewById(id);
      if (rankSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_rank_title;
      TextView rankTitle = (TextView) rootView.findViewById(id);
      if (rankTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The argument order here must match the constructor's
      // parameter order.
      return new HotListBinding((ConstraintLayout) rootView, headerView, hotEditText, hotSearchText,
          hotTextDelete, searchIcon, searchLayout, contentLayout, recyclerView, refreshLayout,
          backText, rankSubTitle, rankTitle);
    }
    // getResourceName works for both R classes, since id is resolved as a plain resource integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
