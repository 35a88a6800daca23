/*
 * Wraps an inflated result_layout view: a LinearLayout root with back and home buttons, a title, a
 * second text view, a RecyclerView and a SmartRefreshLayout. The constructor and the root field
 * are both private, so bind is the only way to get an instance and getRoot the only way to reach
 * the root. inflate builds the tree and passes its root to bind, which checks the six views in
 * order and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of result_layout: the title bar and the refreshable list under it.
 */
public final class ResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPhotoShow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ResultLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageHome, @NonNull TextView tvTitle, @NonNull TextView tvPhotoShow,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageHome = imageHome;
    this.tvTitle = tvTitle;
    this.tvPhotoShow = tvPhotoShow;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the LinearLayout root for bind. attachToParent
    // true then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout.result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The label and the local string below share the name missingId; Java keeps labels and
    // variables apart, so they don't clash. A null result jumps past the return straight to the
    // throw, while id still holds the id that failed.
    missingId: {
      id = R.id.imageBack;
      // findViewById infers the target type here, so a view of another type under this id throws
      // ClassCastException.
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }
      id = R.id.imageHome;
      ImageView imageHome = rootView.findViewById(id);
      if (imageHome == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvPhotoShow;
      TextView tvPhotoShow = rootView.findViewById(id);
      if (tvPhotoShow == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }
      return new ResultLayoutBinding((LinearLayout) rootView, imageBack, imageHome, tvTitle,
          tvPhotoShow, recyclerView, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
