/*
 * Binds the puzzle_bottom_layout_common layout to typed fields: a TextView and two ImageViews
 * under a RelativeLayout root. The static inflate overloads create the views and pass the root to
 * bind. bind resolves each child by id in turn and throws with the resource name of the first one
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class PuzzleBottomLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView puzzleBottomLayoutTv;

  @NonNull
  public final ImageView puzzleHiddeBottomLayoutIv;

  @NonNull
  public final ImageView puzzleShowBottomLayoutIv;

  public PuzzleBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView puzzleBottomLayoutTv, @NonNull ImageView puzzleHiddeBottomLayoutIv,
      @NonNull ImageView puzzleShowBottomLayoutIv) {
    this.rootView = rootView;
    this.puzzleBottomLayoutTv = puzzleBottomLayoutTv;
    this.puzzleHiddeBottomLayoutIv = puzzleHiddeBottomLayoutIv;
    this.puzzleShowBottomLayoutIv = puzzleShowBottomLayoutIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The view is added manually only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.puzzle_bottom_layout_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.puzzle_bottom_layout_tv;
      TextView puzzleBottomLayoutTv = (TextView) rootView.findViewById(id);
      if (puzzleBottomLayoutTv == null) {
        break missingId;
      }

      id = R.id.puzzle_hidde_bottom_layout_iv;
      ImageView puzzleHiddeBottomLayoutIv = (ImageView) rootView.findViewById(id);
      if (puzzleHiddeBottomLayoutIv == null) {
        break missingId;
      }

      id = R.id.puzzle_show_bottom_layout_iv;
      ImageView puzzleShowBottomLayoutIv = (ImageView) rootView.findViewById(id);
      if (puzzleShowBottomLayoutIv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so this binding only fits a layout whose root is that
      // type.
      return new PuzzleBottomLayoutBinding((RelativeLayout) rootView, puzzleBottomLayoutTv,
          puzzleHiddeBottomLayoutIv, puzzleShowBottomLayoutIv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
