/*
 * Holds typed references to the views of the fragment_bratenix_main layout, so callers use fields
 * instead of repeating lookups. The usual path is inflate, which builds the view tree and passes
 * its root to bind. bind finds each required child by id in a fixed order. It then either returns
 * a filled instance or throws an error naming the first id it could not find. The instance keeps
 * only final view references and no other state, so it stays tied to the one tree it was bound to.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evvetec.bratenix.R;
import com.model.base.view.StatusBarView;

/**
 * 记账首页
 *
 */
public final class FragmentBratenixMainBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the given root to this type, so the layout's outermost
   * element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView budgetOfThisMonth;

  @NonNull
  public final TextView budgetOfThisMonthHint;

  @NonNull
  public final TextView carouselHint;

  /**
   * 展示当前月份
   */
  @NonNull
  public final TextView currentMonth;

  /**
   * 展示年份
   */
  @NonNull
  public final TextView currentYear;

  /**
   * 查看账单
   */
  @NonNull
  public final TextView lookAtTheBill;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * 本月剩余金额
   */
  @NonNull
  public final TextView remainingAmount;

  @NonNull
  public final TextView remainingAmountHint;

  /**
   * Space views are required by bind just like the visible ones, so removing any of the four from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space spaceBudgetOfThisMonth;

  @NonNull
  public final Space spaceRemainingAmount;

  @NonNull
  public final Space spaceSpendingDuringMonth;

  @NonNull
  public final Space spaceSpendingYesterday;

  /**
   * 本月支出
   */
  @NonNull
  public final TextView spendingDuringMonth;

  @NonNull
  public final TextView spendingDuringMonthHint;

  /**
   * 昨日支出
   */
  @NonNull
  public final TextView spendingYesterday;

  @NonNull
  public final TextView spendingYesterdayHint;

  /**
   * The element under R.id.status_bar must be a StatusBarView or a subclass of it, because bind
   * assigns the lookup result to this type.
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * 当前页面的标题
   */
  @NonNull
  public final TextView title;

  /**
   * 轮播图
   */
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentBratenixMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView budgetOfThisMonth, @NonNull TextView budgetOfThisMonthHint,
      @NonNull TextView carouselHint, @NonNull TextView currentMonth,
      @NonNull TextView currentYear, @NonNull TextView lookAtTheBill,
      @NonNull RecyclerView recycleView, @NonNull TextView remainingAmount,
      @NonNull TextView remainingAmountHint, @NonNull Space spaceBudgetOfThisMonth,
      @NonNull Space spaceRemainingAmount, @NonNull Space spaceSpendingDuringMonth,
      @NonNull Space spaceSpendingYesterday, @NonNull TextView spendingDuringMonth,
      @NonNull TextView spendingDuringMonthHint, @NonNull TextView spendingYesterday,
      @NonNull TextView spendingYesterdayHint, @NonNull StatusBarView statusBar,
      @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.budgetOfThisMonth = budgetOfThisMonth;
    this.budgetOfThisMonthHint = budgetOfThisMonthHint;
    this.carouselHint = carouselHint;
    this.currentMonth = currentMonth;
    this.currentYear = currentYear;
    this.lookAtTheBill = lookAtTheBill;
    this.recycleView = recycleView;
    this.remainingAmount = remainingAmount;
    this.remainingAmountHint = remainingAmountHint;
    this.spaceBudgetOfThisMonth = spaceBudgetOfThisMonth;
    this.spaceRemainingAmount = spaceRemainingAmount;
    this.spaceSpendingDuringMonth = spaceSpendingDuringMonth;
    this.spaceSpendingYesterday = spaceSpendingYesterday;
    this.spendingDuringMonth = spendingDuringMonth;
    this.spendingDuringMonthHint = spendingDuringMonthHint;
    this.spendingYesterday = spendingYesterday;
    this.spendingYesterdayHint = spendingYesterdayHint;
    this.statusBar = statusBar;
    this.title = title;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ConstraintLayout that was passed to the constructor, the view to attach to a
   * parent or window.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBratenixMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentBratenixMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent's type while leaving the tree detached. The attach, when asked for, happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_bratenix_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree, so a layout that lacks a required id throws here rather than
    // later.
    return bind(root);
  }

  @NonNull
  public static FragmentBratenixMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id whose
    // lookup returned null.
    int id;
    // Each of the twenty lookups stores its id first and breaks out on null. Only if every lookup
    // succeeds does the block return. Example: if current_month is missing, the first three
    // lookups pass, id is set to current_month, findViewById returns null, and control jumps to
    // the error lines with that id.
    missingId: {
      id = R.id.budget_of_this_month;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. The result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      TextView budgetOfThisMonth = rootView.findViewById(id);
      if (budgetOfThisMonth == null) {
        break missingId;
      }

      id = R.id.budget_of_this_month_hint;
      TextView budgetOfThisMonthHint = rootView.findViewById(id);
      if (budgetOfThisMonthHint == null) {
        break missingId;
      }

      id = R.id.carousel_hint;
      TextView carouselHint = rootView.findViewById(id);
      if (carouselHint == null) {
        break missingId;
      }

      id = R.id.current_month;
      TextView currentMonth = rootView.findViewById(id);
      if (currentMonth == null) {
        break missingId;
      }

      id = R.id.current_year;
      TextView currentYear = rootView.findViewById(id);
      if (currentYear == null) {
        break missingId;
      }

      id = R.id.look_at_the_bill;
      TextView lookAtTheBill = rootView.findViewById(id);
      if (lookAtTheBill == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.remaining_amount;
      TextView remainingAmount = rootView.findViewById(id);
      if (remainingAmount == null) {
        break missingId;
      }

      id = R.id.remaining_amount_hint;
      TextView remainingAmountHint = rootView.findViewById(id);
      if (remainingAmountHint == null) {
        break missingId;
      }

      id = R.id.space_budget_of_this_month;
      Space spaceBudgetOfThisMonth = rootView.findViewById(id);
      if (spaceBudgetOfThisMonth == null) {
        break missingId;
      }

      id = R.id.space_remaining_amount;
      Space spaceRemainingAmount = rootView.findViewById(id);
      if (spaceRemainingAmount == null) {
        break missingId;
      }

      id = R.id.space_spending_during_month;
      Space spaceSpendingDuringMonth = rootView.findViewById(id);
      if (spaceSpendingDuringMonth == null) {
        break missingId;
      }

      id = R.id.space_spending_yesterday;
      Space spaceSpendingYesterday = rootView.findViewById(id);
      if (spaceSpendingYesterday == null) {
        break missingId;
      }

      id = R.id.spending_during_month;
      TextView spendingDuringMonth = rootView.findViewById(id);
      if (spendingDuringMonth == null) {
        break missingId;
      }

      id = R.id.spending_during_month_hint;
      TextView spendingDuringMonthHint = rootView.findViewById(id);
      if (spendingDuringMonthHint == null) {
        break missingId;
      }

      id = R.id.spending_yesterday;
      TextView spendingYesterday = rootView.findViewById(id);
      if (spendingYesterday == null) {
        break missingId;
      }

      id = R.id.spending_yesterday_hint;
      TextView spendingYesterdayHint = rootView.findViewById(id);
      if (spendingYesterdayHint == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The id here is view_pager2 while the field is named viewPager, so edits to the layout must
      // keep the view_pager2 id.
      id = R.id.view_pager2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. A different root
      // type throws ClassCastException, not the missing-view error.
      return new FragmentBratenixMainBinding((ConstraintLayout) rootView, budgetOfThisMonth,
          budgetOfThisMonthHint, carouselHint, currentMonth, currentYear, lookAtTheBill,
          recycleView, remainingAmount, remainingAmountHint, spaceBudgetOfThisMonth,
          spaceRemainingAmount, spaceSpendingDuringMonth, spaceSpendingYesterday,
          spendingDuringMonth, spendingDuringMonthHint, spendingYesterday, spendingYesterdayHint,
          statusBar, title, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means every field of a returned binding refers to
    // a view that was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
