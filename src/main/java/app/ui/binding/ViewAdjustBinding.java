/*
 * Wraps an inflated view_adjust view: a LinearLayout root with a title bar, saturation, brightness
 * and contrast SeekBars, and an AdjustItemView for each of the three. inflate builds the tree and
 * passes its root to bind, which checks the views in order and throws a NullPointerException
 * naming the first absent one. The title bar and its title are grouped in the nested Toolbar
 * holder. The constructor and root field are private, so bind is the only source of instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.bramerel.app.view.AdjustItemView;

/**
 * Holds the views of view_adjust: the title bar, the three sliders and their three choices.
 */
public final class ViewAdjustBinding implements ViewBinding {
  /** The title bar of view_adjust. */
  public static final class Toolbar {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView title;

    /**
     * Package-private, so only code in this package, such as bind, creates a Toolbar.
     */
    Toolbar(@NonNull FrameLayout root, @NonNull TextView title) {
      this.root = root;
      this.title = title;
    }
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SeekBar saturationSeekBar;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final AdjustItemView saturationItem;

  @NonNull
  public final AdjustItemView brightnessItem;

  @NonNull
  public final AdjustItemView contrastItem;

  private ViewAdjustBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SeekBar saturationSeekBar, @NonNull SeekBar brightnessSeekBar,
      @NonNull SeekBar contrastSeekBar, @NonNull AdjustItemView saturationItem,
      @NonNull AdjustItemView brightnessItem, @NonNull AdjustItemView contrastItem) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.saturationSeekBar = saturationSeekBar;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.saturationItem = saturationItem;
    this.brightnessItem = brightnessItem;
    this.contrastItem = contrastItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate is offered, so callers pass the parent and the attach flag
    // themselves. Attaching by hand keeps the returned view the LinearLayout root, and true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdjustBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.title;
      // The title is searched inside the toolbar only, so a view with this id elsewhere in the
      // layout does not count. A failure here names title in the message.
      TextView title = toolbar.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.saturationSeekBar;
      SeekBar saturationSeekBar = rootView.findViewById(id);
      if (saturationSeekBar == null) {
        break missingId;
      }
      id = R.id.brightnessSeekBar;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }
      id = R.id.contrastSeekBar;
      SeekBar contrastSeekBar = rootView.findViewById(id);
      if (contrastSeekBar == null) {
        break missingId;
      }
      // Seek bars are checked before the items, so a layout missing both contrastSeekBar and
      // saturationItem reports contrastSeekBar.
      id = R.id.saturationItem;
      AdjustItemView saturationItem = rootView.findViewById(id);
      if (saturationItem == null) {
        break missingId;
      }
      id = R.id.brightnessItem;
      AdjustItemView brightnessItem = rootView.findViewById(id);
      if (brightnessItem == null) {
        break missingId;
      }
      id = R.id.contrastItem;
      AdjustItemView contrastItem = rootView.findViewById(id);
      if (contrastItem == null) {
        break missingId;
      }
      // The Toolbar holder is built only after every lookup has succeeded.
      return new ViewAdjustBinding((LinearLayout) rootView, new Toolbar(toolbar, title),
          saturationSeekBar, brightnessSeekBar, contrastSeekBar, saturationItem, brightnessItem,
          contrastItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
