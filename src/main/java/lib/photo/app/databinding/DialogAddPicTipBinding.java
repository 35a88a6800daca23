/*
 * View binding for dialog_add_pic_tip. bind finds the close button, tip text, agreement check and
 * next button by id, in that order. It builds the binding only when all four exist under the
 * LinearLayout root. Both inflate overloads inflate detached, attach on request and end in bind.
 * The first missing view ends the search, and the NullPointerException names it.
 */
package lib.photo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Views of dialog_add_pic_tip: the agreement text and check, next and close.
 */
public final class DialogAddPicTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final TextView nextButton;

  public DialogAddPicTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView tipText,
      @NonNull ImageView agreeCheck,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tipText = tipText;
    this.agreeCheck = agreeCheck;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPicTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPicTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the dialog layout's root; adding it by hand with
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_pic_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPicTipBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.closeButton;
      // findViewById searches the whole tree under the root; if the id belongs to a view of
      // another type, the cast throws ClassCastException.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.agreeCheck;
      // The agreement check is an ImageView, so it has no checked state of its own; whatever shows
      // agreement is set on it from outside.
      ImageView agreeCheck = (ImageView) rootView.findViewById(id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = (TextView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root must be a LinearLayout or the cast
      // fails.
      return new DialogAddPicTipBinding((LinearLayout) rootView, closeButton, tipText, agreeCheck, nextButton);
    }
    // The id left in id is the one that failed, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
