/*
 * Binds the views of layout_bottom_account_info. inflate builds the tree and passes its root to
 * bind, which looks up seven children by id in a fixed order. It returns them as final fields or
 * throws an error naming the first id that is not found. The root must be a RelativeLayout, and
 * the three amount views must be DigitTextView, because bind casts to these types.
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
import com.evvetec.bratenix.widget.DigitTextView;

/**
 * 显示底部布局
 *
 */
public final class LayoutBottomAccountInfoBinding implements ViewBinding {
  /**
   * bind casts the given root to this type, so the layout's outermost element must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * 账户中剩余多少钱
   */
  @NonNull
  public final DigitTextView accountMoneyText;

  /**
   * Each amount view has a separate TextView label field. Removing either view of a pair from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView countMoneyTextTitle;

  /**
   * 本月剩余多少钱
   */
  @NonNull
  public final DigitTextView currentMonthLeaveText;

  @NonNull
  public final TextView currentMonthLeaveTextTitle;

  /**
   * 本月计划多少钱
   */
  @NonNull
  public final DigitTextView currentMonthPlanText;

  @NonNull
  public final TextView currentMonthPlanTextTitle;

  /**
   * 编辑
   */
  @NonNull
  public final ImageView editPlanText;

  /**
   * Stores the views unchecked. Only bind confirms that each view was found.
   */
  public LayoutBottomAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull DigitTextView accountMoneyText, @NonNull TextView countMoneyTextTitle,
      @NonNull DigitTextView currentMonthLeaveText, @NonNull TextView currentMonthLeaveTextTitle,
      @NonNull DigitTextView currentMonthPlanText, @NonNull TextView currentMonthPlanTextTitle,
      @NonNull ImageView editPlanText) {
    this.rootView = rootView;
    this.accountMoneyText = accountMoneyText;
    this.countMoneyTextTitle = countMoneyTextTitle;
    this.currentMonthLeaveText = currentMonthLeaveText;
    this.currentMonthLeaveTextTitle = currentMonthLeaveTextTitle;
    this.currentMonthPlanText = currentMonthPlanText;
    this.currentMonthPlanTextTitle = currentMonthPlanTextTitle;
    this.editPlanText = editPlanText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while the tree stays detached. Attaching needs attachToParent
    // set to true and a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Seven lookups run in order, each setting id first. Example: if current_month_plan_text is
      // missing, the first four pass, id becomes current_month_plan_text, and the break carries it
      // to the error.
      id = R.id.account_money_text;
      DigitTextView accountMoneyText = rootView.findViewById(id);
      if (accountMoneyText == null) {
        break missingId;
      }

      id = R.id.count_money_text_title;
      TextView countMoneyTextTitle = rootView.findViewById(id);
      if (countMoneyTextTitle == null) {
        break missingId;
      }

      id = R.id.current_month_leave_text;
      DigitTextView currentMonthLeaveText = rootView.findViewById(id);
      if (currentMonthLeaveText == null) {
        break missingId;
      }

      id = R.id.current_month_leave_text_title;
      TextView currentMonthLeaveTextTitle = rootView.findViewById(id);
      if (currentMonthLeaveTextTitle == null) {
        break missingId;
      }

      id = R.id.current_month_plan_text;
      // Assigned to DigitTextView, so a plain TextView under this id throws ClassCastException
      // instead of the missing-view error.
      DigitTextView currentMonthPlanText = rootView.findViewById(id);
      if (currentMonthPlanText == null) {
        break missingId;
      }

      id = R.id.current_month_plan_text_title;
      TextView currentMonthPlanTextTitle = rootView.findViewById(id);
      if (currentMonthPlanTextTitle == null) {
        break missingId;
      }

      id = R.id.edit_plan_text;
      // Declared as ImageView even though its id says text, so the element under edit_plan_text
      // must be an ImageView or a subclass of it.
      ImageView editPlanText = rootView.findViewById(id);
      if (editPlanText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutBottomAccountInfoBinding((RelativeLayout) rootView, accountMoneyText,
          countMoneyTextTitle, currentMonthLeaveText, currentMonthLeaveTextTitle,
          currentMonthPlanText, currentMonthPlanTextTitle, editPlanText);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
