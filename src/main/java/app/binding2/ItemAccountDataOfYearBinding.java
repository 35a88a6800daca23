/*
 * Binds one item_account_data_of_year row. inflate creates the row and hands its root to bind.
 * bind finds four child views by id and returns them as final fields, or throws an error naming
 * the first id that is missing. The root must be a LinearLayoutCompat for the final cast to
 * succeed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class ItemAccountDataOfYearBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final TextView itemDateText;

  /**
   * Unlike the current-month row, where it is a DigitTextView, here this is a plain TextView, so
   * the two row bindings are not interchangeable.
   */
  @NonNull
  public final TextView itemMoneyText;

  @NonNull
  public final TextView itemName;

  /**
   * Assigns the views without checks. bind is what ensures each one exists.
   */
  public ItemAccountDataOfYearBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout flContainer, @NonNull TextView itemDateText,
      @NonNull TextView itemMoneyText, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.itemDateText = itemDateText;
    this.itemMoneyText = itemMoneyText;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountDataOfYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountDataOfYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the row happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_data_of_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountDataOfYearBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in a fixed order. Example: if item_money_text is absent, flContainer and
    // item_date_text are found, id becomes item_money_text, and the block is left with that id.
    missingId: {
      id = R.id.flContainer;
      LinearLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.item_date_text;
      TextView itemDateText = rootView.findViewById(id);
      if (itemDateText == null) {
        break missingId;
      }

      id = R.id.item_money_text;
      TextView itemMoneyText = rootView.findViewById(id);
      if (itemMoneyText == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayoutCompat, or a ClassCastException is thrown.
      return new ItemAccountDataOfYearBinding((LinearLayoutCompat) rootView, flContainer,
          itemDateText, itemMoneyText, itemName);
    }
    // The resource name of the failing id goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
