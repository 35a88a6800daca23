/*
 * Wraps an inflated pic_detail view: a FrameLayout root holding a title bar with back and title
 * views, a refreshable RecyclerView and a Lottie animation view. inflate builds the tree from the
 * layout and hands its root to bind. bind checks the six views in a fixed order and builds the
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * absent one. Callers reach each view through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of pic_detail (picture-group details): title bar, list and the download animation.
 */
public final class PicDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPicDetail;

  @NonNull
  public final LottieAnimationView lottieView;

  public PicDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout titleBar,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPicDetail,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.refreshLayout = refreshLayout;
    this.rvPicDetail = rvPicDetail;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Inflating without attaching keeps the returned
    // view the pic_detail root, which bind needs, and the optional addView attaches it afterwards.
    // A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicDetailBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      // The order of these lookups decides the message. With both tvTitle and lottieView absent,
      // the block is left at tvTitle, so the exception names tvTitle.
      id = R.id.titleBar;
      // findViewById searches the whole tree under the root, so each view may sit at any depth,
      // not only as a direct child.
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvPicDetail;
      RecyclerView rvPicDetail = (RecyclerView) rootView.findViewById(id);
      if (rvPicDetail == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // Each cast throws ClassCastException when a view with the right id has another type, and
      // the root itself must be a FrameLayout.
      return new PicDetailBinding((FrameLayout) rootView, titleBar, ivBack, tvTitle, refreshLayout, rvPicDetail, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
