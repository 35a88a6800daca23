/*
 * Holds typed references to the money-edit popup: a RelativeLayout root, the InputMoneyEditText
 * entry field, confirm and title texts, a dismiss image and the inner LinearLayoutCompat. The
 * inflate overloads create the layout and hand its root to bind. bind resolves the five children
 * in a fixed order and builds the binding only when all of them exist. A lookup miss jumps out of
 * the labelled block, and the value left in id names the missing view in the thrown exception.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.evvetec.bratenix.widget.InputMoneyEditText;

public final class PopPlanMoneyEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final InputMoneyEditText moneyEdit;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final LinearLayoutCompat popLayout;

  @NonNull
  public final TextView titleText;

  public PopPlanMoneyEditBinding(@NonNull RelativeLayout root,
      @NonNull InputMoneyEditText moneyEdit, @NonNull TextView confirmText,
      @NonNull ImageView dismissButton, @NonNull LinearLayoutCompat popLayout,
      @NonNull TextView titleText) {
    this.root = root;
    this.moneyEdit = moneyEdit;
    this.confirmText = confirmText;
    this.dismissButton = dismissButton;
    this.popLayout = popLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopPlanMoneyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPlanMoneyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; attachment happens
    // afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pop_plan_money_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPlanMoneyEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each step stores its id before the lookup, so after a break id is the first id that was not
    // found; for example, if money_edit resolves but pop_confirm_text does not, the message names
    // pop_confirm_text.
    missingId: {
      id = R.id.money_edit;
      InputMoneyEditText moneyEdit = rootView.findViewById(id);
      if (moneyEdit == null) {
        break missingId;
      }

      id = R.id.pop_confirm_text;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.pop_dismiss;
      ImageView dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayoutCompat popLayout = rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws.
      return new PopPlanMoneyEditBinding((RelativeLayout) rootView, moneyEdit, confirmText,
          dismissButton, popLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
