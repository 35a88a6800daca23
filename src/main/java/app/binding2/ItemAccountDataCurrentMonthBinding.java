/*
 * Binds the views of one item_account_data_current_month row. inflate builds the row and passes
 * its root to bind, which looks up six child views by id and keeps them as final fields. If any
 * lookup fails, bind throws an error naming the first id it could not find. The root must be a
 * LinearLayoutCompat and the amount view a DigitTextView, because bind casts to both types.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.evvetec.bratenix.widget.DigitTextView;

/**
 * The fields are final, so one instance stays tied to the single row tree it was bound to. A row
 * that needs other views needs a new instance.
 */
public final class ItemAccountDataCurrentMonthBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final TextView itemDateText;

  @NonNull
  public final AppCompatImageView itemImage;

  /**
   * This is the app's DigitTextView, not a plain TextView, so the element under item_money_text
   * must be that class or a subclass of it.
   */
  @NonNull
  public final DigitTextView itemMoneyText;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNameText;

  /**
   * Stores the views unchecked. Only bind verifies that each one was found in the row.
   */
  public ItemAccountDataCurrentMonthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout flContainer, @NonNull TextView itemDateText,
      @NonNull AppCompatImageView itemImage, @NonNull DigitTextView itemMoneyText,
      @NonNull TextView itemName, @NonNull TextView itemNameText) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.itemDateText = itemDateText;
    this.itemImage = itemImage;
    this.itemMoneyText = itemMoneyText;
    this.itemName = itemName;
    this.itemNameText = itemNameText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountDataCurrentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountDataCurrentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the row stays detached. Attaching happens only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_account_data_current_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountDataCurrentMonthBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: flContainer, item_date_text, item_image, item_money_text,
    // item_name, item_name_text. Example: a layout without item_image passes the first two, sets
    // id to item_image, gets null, and breaks with that id.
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

      id = R.id.item_image;
      AppCompatImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_money_text;
      DigitTextView itemMoneyText = rootView.findViewById(id);
      if (itemMoneyText == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_name_text;
      TextView itemNameText = rootView.findViewById(id);
      if (itemNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root element is not a LinearLayoutCompat.
      return new ItemAccountDataCurrentMonthBinding((LinearLayoutCompat) rootView, flContainer,
          itemDateText, itemImage, itemMoneyText, itemName, itemNameText);
    }
    // Converts the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
