/*
 * Wraps the pop_font_size_layout view tree: inflate creates it, optionally attaches it to a
 * parent, and hands its root to bind, which resolves the child views and stores them with the root
 * in final fields. The lookups run in a fixed order and stop at the first missing view, whose
 * resource name goes into the thrown exception. No field can be null once a binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class PopFontSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind takes it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout linText;

  /**
   * Its id comes from the cm.lib R class rather than this app's, so the layout has to use that
   * library id for bind to find it.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final RelativeLayout relBig;

  @NonNull
  public final RelativeLayout relMid;

  @NonNull
  public final RelativeLayout relSmall;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvPopBig;

  @NonNull
  public final TextView tvPopMid;

  @NonNull
  public final TextView tvPopSmall;

  public PopFontSizeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout linText, @NonNull SeekBar progressBar, @NonNull RelativeLayout relBig,
      @NonNull RelativeLayout relMid, @NonNull RelativeLayout relSmall, @NonNull TextView tvBtn,
      @NonNull TextView tvPopBig, @NonNull TextView tvPopMid, @NonNull TextView tvPopSmall) {
    this.rootView = rootView;
    this.layout = layout;
    this.linText = linText;
    this.progressBar = progressBar;
    this.relBig = relBig;
    this.relMid = relMid;
    this.relSmall = relSmall;
    this.tvBtn = tvBtn;
    this.tvPopBig = tvPopBig;
    this.tvPopMid = tvPopMid;
    this.tvPopSmall = tvPopSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, which bind needs; addView
    // attaches it only when asked, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_font_size_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id naming the missing
    // view; for example, a layout without rel_mid exits after relBig is found, with id equal to
    // R.id.rel_mid.
    missingId: {
      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here before any id check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.lin_text;
      LinearLayout linText = (LinearLayout) rootView.findViewById(id);
      if (linText == null) {
        break missingId;
      }

      id = cm.lib.R.id.progress_bar;
      SeekBar progressBar = (SeekBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rel_big;
      RelativeLayout relBig = (RelativeLayout) rootView.findViewById(id);
      if (relBig == null) {
        break missingId;
      }

      id = R.id.rel_mid;
      RelativeLayout relMid = (RelativeLayout) rootView.findViewById(id);
      if (relMid == null) {
        break missingId;
      }

      id = R.id.rel_small;
      RelativeLayout relSmall = (RelativeLayout) rootView.findViewById(id);
      if (relSmall == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_pop_big;
      TextView tvPopBig = (TextView) rootView.findViewById(id);
      if (tvPopBig == null) {
        break missingId;
      }

      id = R.id.tv_pop_mid;
      TextView tvPopMid = (TextView) rootView.findViewById(id);
      if (tvPopMid == null) {
        break missingId;
      }

      id = R.id.tv_pop_small;
      TextView tvPopSmall = (TextView) rootView.findViewById(id);
      if (tvPopSmall == null) {
        break missingId;
      }

      return new PopFontSizeBinding((ConstraintLayout) rootView, layout, linText, progressBar,
          relBig, relMid, relSmall, tvBtn, tvPopBig, tvPopMid, tvPopSmall);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
