/*
 * Binds the layout_picture_loupe layout under a ConstraintLayout root: a StatusBarView, a header
 * View, ImageViews for gallery, back arrow, enlarge, narrow and shop, a RelativeLayout, two
 * SeekBars and two TextViews. bind checks thirteen IDs in field order. inflate is only a way to
 * build the tree before calling bind. Several fields are named differently from their IDs, so the
 * layout must provide the IDs listed in bind, whatever the fields are called. The first missing ID
 * aborts with a NullPointerException and no partial binding is returned.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.model.base.view.StatusBarView;

public final class PictureLoupeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final LinearLayout loupeBackArea;

  @NonNull
  public final ImageView loupeBackArrow;

  @NonNull
  public final ImageView loupeEnlarge;

  @NonNull
  public final View loupeHeaderBg;

  @NonNull
  public final ImageView loupeNarrow;

  @NonNull
  public final ImageView loupeShop;

  @NonNull
  public final StatusBarView loupeStatus;

  @NonNull
  public final RelativeLayout loupeRl;

  @NonNull
  public final SeekBar loupeSk1;

  @NonNull
  public final SeekBar loupeSk2;

  @NonNull
  public final TextView loupeTv1;

  @NonNull
  public final TextView loupeTv2;

  /**
   * Stores the fourteen references as given. Only bind guarantees that they come from one
   * consistent view tree.
   */
  public PictureLoupeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gallery,
      @NonNull LinearLayout loupeBackArea, @NonNull ImageView loupeBackArrow,
      @NonNull ImageView loupeEnlarge, @NonNull View loupeHeaderBg,
      @NonNull ImageView loupeNarrow, @NonNull ImageView loupeShop,
      @NonNull StatusBarView loupeStatus, @NonNull RelativeLayout loupeRl,
      @NonNull SeekBar loupeSk1, @NonNull SeekBar loupeSk2, @NonNull TextView loupeTv1,
      @NonNull TextView loupeTv2) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.loupeBackArea = loupeBackArea;
    this.loupeBackArrow = loupeBackArrow;
    this.loupeEnlarge = loupeEnlarge;
    this.loupeHeaderBg = loupeHeaderBg;
    this.loupeNarrow = loupeNarrow;
    this.loupeShop = loupeShop;
    this.loupeStatus = loupeStatus;
    this.loupeRl = loupeRl;
    this.loupeSk1 = loupeSk1;
    this.loupeSk2 = loupeSk2;
    this.loupeTv1 = loupeTv1;
    this.loupeTv2 = loupeTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureLoupeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root has no parent layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureLoupeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns this layout's root rather than the parent, which keeps
    // the root cast in bind valid.
    View root = inflater.inflate(R.layout.layout_picture_loupe, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureLoupeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the ID just tried, which the code after the
    // block reports.
    missingId: {
      // The gallery field comes from the ID gallert. If the layout uses another spelling, this
      // lookup returns null and bind throws.
      id = R.id.gallert;
      ImageView gallery = (ImageView) rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.loupe_back_area;
      LinearLayout loupeBackArea = (LinearLayout) rootView.findViewById(id);
      if (loupeBackArea == null) {
        break missingId;
      }

      id = R.id.loupe_back_arrow;
      ImageView loupeBackArrow = (ImageView) rootView.findViewById(id);
      if (loupeBackArrow == null) {
        break missingId;
      }

      id = R.id.loupe_enlarge;
      ImageView loupeEnlarge = (ImageView) rootView.findViewById(id);
      if (loupeEnlarge == null) {
        break missingId;
      }

      id = R.id.loupe_header_bg;
      View loupeHeaderBg = rootView.findViewById(id);
      if (loupeHeaderBg == null) {
        break missingId;
      }

      id = R.id.loupe_narrow;
      ImageView loupeNarrow = (ImageView) rootView.findViewById(id);
      if (loupeNarrow == null) {
        break missingId;
      }

      id = R.id.loupe_shop;
      ImageView loupeShop = (ImageView) rootView.findViewById(id);
      if (loupeShop == null) {
        break missingId;
      }

      id = R.id.loupe_status;
      // The view at loupe_status must be a StatusBarView or a subclass, or the cast throws
      // ClassCastException.
      StatusBarView loupeStatus = (StatusBarView) rootView.findViewById(id);
      if (loupeStatus == null) {
        break missingId;
      }

      // From here on the IDs use the roupe_ prefix while the fields use loupe. Renaming one of
      // these IDs in the layout also requires changing it here.
      id = R.id.roupe_rl;
      RelativeLayout loupeRl = (RelativeLayout) rootView.findViewById(id);
      if (loupeRl == null) {
        break missingId;
      }

      id = R.id.roupe_sk1;
      // Both seek bars are plain android.widget.SeekBar, so any SeekBar subclass in the layout
      // passes the cast.
      SeekBar loupeSk1 = (SeekBar) rootView.findViewById(id);
      if (loupeSk1 == null) {
        break missingId;
      }

      id = R.id.roupe_sk2;
      SeekBar loupeSk2 = (SeekBar) rootView.findViewById(id);
      if (loupeSk2 == null) {
        break missingId;
      }

      id = R.id.roupe_tv1;
      TextView loupeTv1 = (TextView) rootView.findViewById(id);
      if (loupeTv1 == null) {
        break missingId;
      }

      id = R.id.roupe_tv2;
      TextView loupeTv2 = (TextView) rootView.findViewById(id);
      if (loupeTv2 == null) {
        break missingId;
      }

      // All thirteen children have been found at this point. Only the cast of the root to
      // ConstraintLayout can still fail, with ClassCastException.
      return new PictureLoupeBinding((ConstraintLayout) rootView, gallery, loupeBackArea,
          loupeBackArrow, loupeEnlarge, loupeHeaderBg, loupeNarrow, loupeShop, loupeStatus,
          loupeRl, loupeSk1, loupeSk2, loupeTv1, loupeTv2);
    }
    // Resolves the missing ID, for example package:id/roupe_sk2, into text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
