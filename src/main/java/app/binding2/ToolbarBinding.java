/*
 * Binds the toolbar layout, a RelativeLayout root with a close image, a right-hand text and a
 * title text, to final fields. inflate builds the view tree and passes it to bind. bind looks up
 * the three children by id and returns a binding only when every one is found; otherwise it throws
 * with the missing id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  public ToolbarBinding(@NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivClose = ivClose;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters; the root is
    // attached below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The lookups run in the order iv_close, tv_right, tv_title; the first null breaks out with id
    // still holding that view's id, so later views are not searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((RelativeLayout) rootView, ivClose, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
