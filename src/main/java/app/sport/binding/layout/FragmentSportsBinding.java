/*
 * Wraps the views of the fragment_sports layout in one object so callers can reach each by a typed
 * final field instead of looking it up themselves. Control enters through either inflate overload
 * or straight through bind: inflate builds the view tree from the layout resource, and bind looks
 * up each required child by ID, stopping at the first one missing and throwing with that ID's
 * resource name. Once bind returns, every field holds a non-null view and none can be reassigned.
 * getRoot gives back the outermost LinearLayout for a fragment or activity to show.
 */
package app.sport.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.sport.R;
import com.alvaza.sport.view.ChangeFontButton;
import com.alvaza.sport.view.ChangeFontTextView;

/**
 * Holds one field per view, set once in the constructor, so a binding can only be made with every
 * view already found.
 */
public final class FragmentSportsBinding implements ViewBinding {
  /**
   * Outermost view of the tree; bind casts its argument to LinearLayout, so the layout's root
   * element must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The six ChangeFontButton fields come from the btn_ IDs; findViewById's generic return is cast
   * on assignment in bind, so a view of another class under one of those IDs throws
   * ClassCastException there rather than a null check failing.
   */
  @NonNull
  public final ChangeFontButton btnBadminton;

  @NonNull
  public final ChangeFontButton btnHousework;

  @NonNull
  public final ChangeFontButton btnRunning;

  @NonNull
  public final ChangeFontButton btnSquareDance;

  @NonNull
  public final ChangeFontButton btnTaiji;

  @NonNull
  public final ChangeFontButton btnYoga;

  @NonNull
  public final ChangeFontTextView changeFontTextView;

  /**
   * Typed as LinearLayout even though it shares the cl prefix with the ConstraintLayout fields;
   * bind casts to the declared type, so it must match the layout, not the name.
   */
  @NonNull
  public final LinearLayout cl7dayInfo;

  /**
   * The ConstraintLayout fields from the cl_ IDs are kept so callers can work on each container as
   * a whole, separate from the button, image and text inside it.
   */
  @NonNull
  public final ConstraintLayout clBadminton;

  @NonNull
  public final ConstraintLayout clHousework;

  @NonNull
  public final ConstraintLayout clRunning;

  @NonNull
  public final ConstraintLayout clSquareDance;

  @NonNull
  public final ConstraintLayout clTaiji;

  @NonNull
  public final LinearLayout clTodayInfo;

  @NonNull
  public final ConstraintLayout clYoga;

  @NonNull
  public final ConstraintLayout constraintHead;

  /**
   * ImageView fields from the iv_ IDs; ivHotRecord7 and ivTimeRecord77 come from iv_hot_record_7
   * and iv_time_record_77, distinct from iv_hot_record and iv_time_record.
   */
  @NonNull
  public final ImageView ivBadminton;

  @NonNull
  public final ImageView ivHotRecord;

  @NonNull
  public final ImageView ivHotRecord7;

  @NonNull
  public final ImageView ivHousework;

  @NonNull
  public final ImageView ivRunning;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSquareDance;

  @NonNull
  public final ImageView ivTaiji;

  @NonNull
  public final ImageView ivTimeRecord;

  @NonNull
  public final ImageView ivTimeRecord77;

  @NonNull
  public final ImageView ivYoga;

  /**
   * A ScrollView despite the ll prefix; it is found under R.id.ll_content.
   */
  @NonNull
  public final ScrollView llContent;

  /**
   * The six textView fields are bound by the layout's numeric-style IDs exactly as named, one
   * field per ID.
   */
  @NonNull
  public final TextView textView123;

  @NonNull
  public final TextView textView12311;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView1411;

  @NonNull
  public final TextView textView142;

  @NonNull
  public final TextView textView14211;

  /**
   * Fields typed ChangeFontTextView need that class in the layout; those typed plain TextView
   * accept any TextView subclass.
   */
  @NonNull
  public final ChangeFontTextView tvBadminton;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final ChangeFontTextView tvHousework;

  @NonNull
  public final ChangeFontTextView tvMySport;

  @NonNull
  public final ChangeFontTextView tvRice;

  @NonNull
  public final ChangeFontTextView tvRunning;

  /**
   * The 7-suffixed fields come from the _7 IDs, looked up separately from their unsuffixed
   * counterparts, so both must exist in the layout.
   */
  @NonNull
  public final TextView tvSportConsume;

  @NonNull
  public final TextView tvSportConsume7;

  @NonNull
  public final TextView tvSportTime;

  @NonNull
  public final TextView tvSportTime7;

  @NonNull
  public final ChangeFontTextView tvSquareDance;

  @NonNull
  public final ChangeFontTextView tvTaiji;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChangeFontTextView tvTodaySport;

  @NonNull
  public final ChangeFontTextView tvYoga;

  public FragmentSportsBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeFontButton btnBadminton, @NonNull ChangeFontButton btnHousework,
      @NonNull ChangeFontButton btnRunning, @NonNull ChangeFontButton btnSquareDance,
      @NonNull ChangeFontButton btnTaiji, @NonNull ChangeFontButton btnYoga,
      @NonNull ChangeFontTextView changeFontTextView, @NonNull LinearLayout cl7dayInfo,
      @NonNull ConstraintLayout clBadminton, @NonNull ConstraintLayout clHousework,
      @NonNull ConstraintLayout clRunning, @NonNull ConstraintLayout clSquareDance,
      @NonNull ConstraintLayout clTaiji, @NonNull LinearLayout clTodayInfo,
      @NonNull ConstraintLayout clYoga, @NonNull ConstraintLayout constraintHead,
      @NonNull ImageView ivBadminton, @NonNull ImageView ivHotRecord,
      @NonNull ImageView ivHotRecord7, @NonNull ImageView ivHousework,
      @NonNull ImageView ivRunning, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSquareDance, @NonNull ImageView ivTaiji,
      @NonNull ImageView ivTimeRecord, @NonNull ImageView ivTimeRecord77,
      @NonNull ImageView ivYoga, @NonNull ScrollView llContent, @NonNull TextView textView123,
      @NonNull TextView textView12311, @NonNull TextView textView14, @NonNull TextView textView1411,
      @NonNull TextView textView142, @NonNull TextView textView14211,
      @NonNull ChangeFontTextView tvBadminton, @NonNull TextView tvFontSize,
      @NonNull ChangeFontTextView tvHousework, @NonNull ChangeFontTextView tvMySport,
      @NonNull ChangeFontTextView tvRice, @NonNull ChangeFontTextView tvRunning,
      @NonNull TextView tvSportConsume, @NonNull TextView tvSportConsume7,
      @NonNull TextView tvSportTime, @NonNull TextView tvSportTime7,
      @NonNull ChangeFontTextView tvSquareDance, @NonNull ChangeFontTextView tvTaiji,
      @NonNull TextView tvTitle, @NonNull ChangeFontTextView tvTodaySport,
      @NonNull ChangeFontTextView tvYoga) {
    // Each assignment copies one argument into its same-named final field; adding a view means
    // adding a field, a parameter, an assignment here and a lookup in bind, all kept in the same
    // order as the call in bind.
    this.rootView = rootView;
    this.btnBadminton = btnBadminton;
    this.btnHousework = btnHousework;
    this.btnRunning = btnRunning;
    this.btnSquareDance = btnSquareDance;
    this.btnTaiji = btnTaiji;
    this.btnYoga = btnYoga;
    this.changeFontTextView = changeFontTextView;
    this.cl7dayInfo = cl7dayInfo;
    this.clBadminton = clBadminton;
    this.clHousework = clHousework;
    this.clRunning = clRunning;
    this.clSquareDance = clSquareDance;
    this.clTaiji = clTaiji;
    this.clTodayInfo = clTodayInfo;
    this.clYoga = clYoga;
    this.constraintHead = constraintHead;
    this.ivBadminton = ivBadminton;
    this.ivHotRecord = ivHotRecord;
    this.ivHotRecord7 = ivHotRecord7;
    this.ivHousework = ivHousework;
    this.ivRunning = ivRunning;
    this.ivSetting = ivSetting;
    this.ivSquareDance = ivSquareDance;
    this.ivTaiji = ivTaiji;
    this.ivTimeRecord = ivTimeRecord;
    this.ivTimeRecord77 = ivTimeRecord77;
    this.ivYoga = ivYoga;
    this.llContent = llContent;
    this.textView123 = textView123;
    this.textView12311 = textView12311;
    this.textView14 = textView14;
    this.textView1411 = textView1411;
    this.textView142 = textView142;
    this.textView14211 = textView14211;
    this.tvBadminton = tvBadminton;
    this.tvFontSize = tvFontSize;
    this.tvHousework = tvHousework;
    this.tvMySport = tvMySport;
    this.tvRice = tvRice;
    this.tvRunning = tvRunning;
    this.tvSportConsume = tvSportConsume;
    this.tvSportConsume7 = tvSportConsume7;
    this.tvSportTime = tvSportTime;
    this.tvSportTime7 = tvSportTime7;
    this.tvSquareDance = tvSquareDance;
    this.tvTaiji = tvTaiji;
    this.tvTitle = tvTitle;
    this.tvTodaySport = tvTodaySport;
    this.tvYoga = tvYoga;
  }

  /**
   * Returns the same LinearLayout bind received, narrowed from View for callers that need it as a
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and attachToParent false, so the new
   * tree is not attached anywhere and its root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it; when
   * false, parent may be null.
   */
  @NonNull
  public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so LayoutInflater can still build the root's layout
    // params from the parent while leaving the tree unattached; inflate then returns the layout's
    // root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_sports, parent, false);
    // Attaching here, after inflation, instead of passing true to inflate, matters because inflate
    // would then return the parent rather than the layout root, and bind would look up IDs and
    // cast from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so a layout missing any required ID fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Takes the root of an already-built fragment_sports tree; findViewById searches rootView and
   * its descendants, so passing a child view instead would miss views outside it and the
   * LinearLayout cast at the end could fail.
   */
  @NonNull
  public static FragmentSportsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last ID tried when a break jumps
    // past the return to the throw below.
    int id;
    // A break from this labeled block skips the return and falls through to the throw; the lookups
    // run top to bottom, so only the first missing ID is reported even if several are absent.
    missingId: {
      // Each step writes the ID into id before the lookup, so a null result leaves exactly that ID
      // in id for the message.
      id = R.id.btn_badminton;
      ChangeFontButton btnBadminton = rootView.findViewById(id);
      if (btnBadminton == null) {
        break missingId;
      }

      id = R.id.btn_housework;
      ChangeFontButton btnHousework = rootView.findViewById(id);
      if (btnHousework == null) {
        break missingId;
      }

      // The ID names here and below are taken as they appear in R.id; the field name may be
      // spelled differently, so renaming a field does not change which ID is looked up.
      id = R.id.btn_runing;
      ChangeFontButton btnRunning = rootView.findViewById(id);
      if (btnRunning == null) {
        break missingId;
      }

      id = R.id.btn_square_dance;
      ChangeFontButton btnSquareDance = rootView.findViewById(id);
      if (btnSquareDance == null) {
        break missingId;
      }

      id = R.id.btn_taiji;
      ChangeFontButton btnTaiji = rootView.findViewById(id);
      if (btnTaiji == null) {
        break missingId;
      }

      id = R.id.btn_yoga;
      ChangeFontButton btnYoga = rootView.findViewById(id);
      if (btnYoga == null) {
        break missingId;
      }

      id = R.id.changeFontTextView;
      ChangeFontTextView changeFontTextView = rootView.findViewById(id);
      if (changeFontTextView == null) {
        break missingId;
      }

      // The lookup's result is assigned to the declared type, so the view under cl_7day_info must
      // be a LinearLayout.
      id = R.id.cl_7day_info;
      LinearLayout cl7dayInfo = rootView.findViewById(id);
      if (cl7dayInfo == null) {
        break missingId;
      }

      id = R.id.cl_badminton;
      ConstraintLayout clBadminton = rootView.findViewById(id);
      if (clBadminton == null) {
        break missingId;
      }

      id = R.id.cl_houswork;
      ConstraintLayout clHousework = rootView.findViewById(id);
      if (clHousework == null) {
        break missingId;
      }

      id = R.id.cl_running;
      ConstraintLayout clRunning = rootView.findViewById(id);
      if (clRunning == null) {
        break missingId;
      }

      id = R.id.cl_square_dance;
      ConstraintLayout clSquareDance = rootView.findViewById(id);
      if (clSquareDance == null) {
        break missingId;
      }

      id = R.id.cl_taiji;
      ConstraintLayout clTaiji = rootView.findViewById(id);
      if (clTaiji == null) {
        break missingId;
      }

      id = R.id.cl_today_info;
      LinearLayout clTodayInfo = rootView.findViewById(id);
      if (clTodayInfo == null) {
        break missingId;
      }

      id = R.id.cl_yoga;
      ConstraintLayout clYoga = rootView.findViewById(id);
      if (clYoga == null) {
        break missingId;
      }

      id = R.id.constraint_head;
      ConstraintLayout constraintHead = rootView.findViewById(id);
      if (constraintHead == null) {
        break missingId;
      }

      id = R.id.iv_badminton;
      ImageView ivBadminton = rootView.findViewById(id);
      if (ivBadminton == null) {
        break missingId;
      }

      id = R.id.iv_hot_record;
      ImageView ivHotRecord = rootView.findViewById(id);
      if (ivHotRecord == null) {
        break missingId;
      }

      id = R.id.iv_hot_record_7;
      ImageView ivHotRecord7 = rootView.findViewById(id);
      if (ivHotRecord7 == null) {
        break missingId;
      }

      id = R.id.iv_houswork;
      ImageView ivHousework = rootView.findViewById(id);
      if (ivHousework == null) {
        break missingId;
      }

      id = R.id.iv_runing;
      ImageView ivRunning = rootView.findViewById(id);
      if (ivRunning == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_square_dance;
      ImageView ivSquareDance = rootView.findViewById(id);
      if (ivSquareDance == null) {
        break missingId;
      }

      id = R.id.iv_taiji;
      ImageView ivTaiji = rootView.findViewById(id);
      if (ivTaiji == null) {
        break missingId;
      }

      id = R.id.iv_time_record;
      ImageView ivTimeRecord = rootView.findViewById(id);
      if (ivTimeRecord == null) {
        break missingId;
      }

      id = R.id.iv_time_record_77;
      ImageView ivTimeRecord77 = rootView.findViewById(id);
      if (ivTimeRecord77 == null) {
        break missingId;
      }

      id = R.id.iv_yoga;
      ImageView ivYoga = rootView.findViewById(id);
      if (ivYoga == null) {
        break missingId;
      }

      // Found as a ScrollView; any other class under ll_content throws ClassCastException at this
      // assignment.
      id = R.id.ll_content;
      ScrollView llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.textView123;
      TextView textView123 = rootView.findViewById(id);
      if (textView123 == null) {
        break missingId;
      }

      id = R.id.textView12311;
      TextView textView12311 = rootView.findViewById(id);
      if (textView12311 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView1411;
      TextView textView1411 = rootView.findViewById(id);
      if (textView1411 == null) {
        break missingId;
      }

      id = R.id.textView142;
      TextView textView142 = rootView.findViewById(id);
      if (textView142 == null) {
        break missingId;
      }

      id = R.id.textView14211;
      TextView textView14211 = rootView.findViewById(id);
      if (textView14211 == null) {
        break missingId;
      }

      id = R.id.tv_badminton;
      ChangeFontTextView tvBadminton = rootView.findViewById(id);
      if (tvBadminton == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = rootView.findViewById(id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_houswork;
      ChangeFontTextView tvHousework = rootView.findViewById(id);
      if (tvHousework == null) {
        break missingId;
      }

      id = R.id.tv_my_sport;
      ChangeFontTextView tvMySport = rootView.findViewById(id);
      if (tvMySport == null) {
        break missingId;
      }

      id = R.id.tv_rice;
      ChangeFontTextView tvRice = rootView.findViewById(id);
      if (tvRice == null) {
        break missingId;
      }

      id = R.id.tv_runing;
      ChangeFontTextView tvRunning = rootView.findViewById(id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tv_sport_consume;
      TextView tvSportConsume = rootView.findViewById(id);
      if (tvSportConsume == null) {
        break missingId;
      }

      id = R.id.tv_sport_consume_7;
      TextView tvSportConsume7 = rootView.findViewById(id);
      if (tvSportConsume7 == null) {
        break missingId;
      }

      id = R.id.tv_sport_time;
      TextView tvSportTime = rootView.findViewById(id);
      if (tvSportTime == null) {
        break missingId;
      }

      id = R.id.tv_sport_time_7;
      TextView tvSportTime7 = rootView.findViewById(id);
      if (tvSportTime7 == null) {
        break missingId;
      }

      id = R.id.tv_square_dance;
      ChangeFontTextView tvSquareDance = rootView.findViewById(id);
      if (tvSquareDance == null) {
        break missingId;
      }

      id = R.id.tv_taiji;
      ChangeFontTextView tvTaiji = rootView.findViewById(id);
      if (tvTaiji == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tody_sport;
      ChangeFontTextView tvTodaySport = rootView.findViewById(id);
      if (tvTodaySport == null) {
        break missingId;
      }

      id = R.id.tv_yoga;
      ChangeFontTextView tvYoga = rootView.findViewById(id);
      if (tvYoga == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the cast of rootView to LinearLayout
      // happens here, so a tree whose root is another View type fails with ClassCastException
      // after all the lookups have passed.
      return new FragmentSportsBinding((LinearLayout) rootView, btnBadminton, btnHousework,
          btnRunning, btnSquareDance, btnTaiji, btnYoga, changeFontTextView, cl7dayInfo,
          clBadminton, clHousework, clRunning, clSquareDance, clTaiji, clTodayInfo, clYoga,
          constraintHead, ivBadminton, ivHotRecord, ivHotRecord7, ivHousework, ivRunning, ivSetting,
          ivSquareDance, ivTaiji, ivTimeRecord, ivTimeRecord77, ivYoga, llContent, textView123,
          textView12311, textView14, textView1411, textView142, textView14211, tvBadminton,
          tvFontSize, tvHousework, tvMySport, tvRice, tvRunning, tvSportConsume, tvSportConsume7,
          tvSportTime, tvSportTime7, tvSquareDance, tvTaiji, tvTitle, tvTodaySport, tvYoga);
    }
    // getResourceName turns the int ID into its package:type/entry form; for example, if
    // btn_badminton is found but btn_housework is not, id still holds R.id.btn_housework and the
    // name ends in id/btn_housework.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to report a required view as absent; concat adds the resource
    // name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
