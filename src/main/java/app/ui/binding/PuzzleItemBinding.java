/*
 * Wraps an inflated puzzle_item view whose FrameLayout root holds one PuzzleView from the
 * EasyPhotos library. inflate builds the tree and passes its root to bind, which looks the
 * PuzzleView up by id and throws a NullPointerException carrying its resource name when it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;

/**
 * Holds the layout preview of one puzzle_item cell.
 */
public final class PuzzleItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PuzzleView puzzleView;

  public PuzzleItemBinding(@NonNull FrameLayout rootView, @NonNull PuzzleView puzzleView) {
    this.rootView = rootView;
    this.puzzleView = puzzleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the item root; a parent passed here only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.puzzle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed, and the check throws right here.
    int id = R.id.puzzle_view;
    PuzzleView puzzleView = (PuzzleView) rootView.findViewById(id);
    if (puzzleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PuzzleItemBinding((FrameLayout) rootView, puzzleView);
  }
}
