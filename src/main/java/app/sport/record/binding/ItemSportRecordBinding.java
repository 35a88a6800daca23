/*
 * Holds direct references to the views of the item_sport_record layout, so callers can fill the
 * date, per-activity time and calorie texts and the totals without repeated lookups. inflate
 * creates the layout and passes its root to bind. bind looks up each required child by ID in a
 * fixed order and builds the binding only if all are found. The root view must itself be a
 * ConstraintLayout, since bind casts it. Once constructed, every field is fixed; getRoot returns
 * the root for attaching to a list or parent.
 */
package app.sport.record.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.sport.R;
import com.alvaza.sport.view.ChangeFontTextView;

public final class ItemSportRecordBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The child found under the cl_badminton ID, not the root.
     */
    @NonNull
    public final ConstraintLayout badmintonLayout;

    /**
     * Holds the root view itself, cast to ConstraintLayout, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout clBadminton;

    /**
     * Found under the cl_houswork ID, which is spelled differently from this field's name.
     */
    @NonNull
    public final ConstraintLayout housworkLayout;

    @NonNull
    public final ConstraintLayout runningLayout;

    @NonNull
    public final ConstraintLayout squareDanceLayout;

    @NonNull
    public final ConstraintLayout taijiLayout;

    @NonNull
    public final ConstraintLayout yogaLayout;

    /**
     * Looked up by the constraintLayout ID and kept as its own reference.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * imageView12 is the only ImageView looked up. A view with that ID of another type fails at
     * the assignment in bind with ClassCastException.
     */
    @NonNull
    public final ImageView imageView12;

    /**
     * textView143 through textView1435 are bound by the IDs of the same names, and this class only
     * stores them.
     */
    @NonNull
    public final ChangeFontTextView textView143;

    @NonNull
    public final ChangeFontTextView textView1431;

    @NonNull
    public final ChangeFontTextView textView1432;

    @NonNull
    public final ChangeFontTextView textView1433;

    @NonNull
    public final ChangeFontTextView textView1434;

    @NonNull
    public final ChangeFontTextView textView1435;

    /**
     * Each activity has a calorie and a time text view, looked up by its tv_..._calorie and
     * tv_..._time IDs.
     */
    @NonNull
    public final ChangeFontTextView tvBadmintonCalorie;

    @NonNull
    public final ChangeFontTextView tvBadmintonTime;

    @NonNull
    public final ChangeFontTextView tvDate;

    @NonNull
    public final ChangeFontTextView tvHouseworkCalorie;

    @NonNull
    public final ChangeFontTextView tvHouseworkTime;

    @NonNull
    public final ChangeFontTextView tvRunningCalorie;

    @NonNull
    public final ChangeFontTextView tvRunningTime;

    @NonNull
    public final ChangeFontTextView tvSquareDanceCalorie;

    @NonNull
    public final ChangeFontTextView tvSquareDanceTime;

    @NonNull
    public final ChangeFontTextView tvTaijiCalorie;

    @NonNull
    public final ChangeFontTextView tvTaijiTime;

    /**
     * Item-wide totals, bound by tv_total_calorie and tv_total_time.
     */
    @NonNull
    public final ChangeFontTextView tvTotalCalorie;

    @NonNull
    public final ChangeFontTextView tvTotalTime;

    /**
     * Bound to the tv_yago_calorie ID; tvYagoTime below uses tv_yago_time.
     */
    @NonNull
    public final ChangeFontTextView tvYagoCalorie;

    @NonNull
    public final ChangeFontTextView tvYagoTime;

    /**
     * Stores the views without checking them. bind is the path in this class that makes sure none
     * is null before calling it.
     */
    public ItemSportRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout badmintonLayout, @NonNull ConstraintLayout clBadminton,
            @NonNull ConstraintLayout housworkLayout, @NonNull ConstraintLayout runningLayout,
            @NonNull ConstraintLayout squareDanceLayout, @NonNull ConstraintLayout taijiLayout,
            @NonNull ConstraintLayout yogaLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView12, @NonNull ChangeFontTextView textView143,
            @NonNull ChangeFontTextView textView1431, @NonNull ChangeFontTextView textView1432,
            @NonNull ChangeFontTextView textView1433, @NonNull ChangeFontTextView textView1434,
            @NonNull ChangeFontTextView textView1435,
            @NonNull ChangeFontTextView tvBadmintonCalorie,
            @NonNull ChangeFontTextView tvBadmintonTime, @NonNull ChangeFontTextView tvDate,
            @NonNull ChangeFontTextView tvHouseworkCalorie,
            @NonNull ChangeFontTextView tvHouseworkTime,
            @NonNull ChangeFontTextView tvRunningCalorie,
            @NonNull ChangeFontTextView tvRunningTime,
            @NonNull ChangeFontTextView tvSquareDanceCalorie,
            @NonNull ChangeFontTextView tvSquareDanceTime,
            @NonNull ChangeFontTextView tvTaijiCalorie, @NonNull ChangeFontTextView tvTaijiTime,
            @NonNull ChangeFontTextView tvTotalCalorie, @NonNull ChangeFontTextView tvTotalTime,
            @NonNull ChangeFontTextView tvYagoCalorie,
            @NonNull ChangeFontTextView tvYagoTime) {
        this.rootView = rootView;
        this.badmintonLayout = badmintonLayout;
        this.clBadminton = clBadminton;
        this.housworkLayout = housworkLayout;
        this.runningLayout = runningLayout;
        this.squareDanceLayout = squareDanceLayout;
        this.taijiLayout = taijiLayout;
        this.yogaLayout = yogaLayout;
        this.constraintLayout = constraintLayout;
        this.imageView12 = imageView12;
        this.textView143 = textView143;
        this.textView1431 = textView1431;
        this.textView1432 = textView1432;
        this.textView1433 = textView1433;
        this.textView1434 = textView1434;
        this.textView1435 = textView1435;
        this.tvBadmintonCalorie = tvBadmintonCalorie;
        this.tvBadmintonTime = tvBadmintonTime;
        this.tvDate = tvDate;
        this.tvHouseworkCalorie = tvHouseworkCalorie;
        this.tvHouseworkTime = tvHouseworkTime;
        this.tvRunningCalorie = tvRunningCalorie;
        this.tvRunningTime = tvRunningTime;
        this.tvSquareDanceCalorie = tvSquareDanceCalorie;
        this.tvSquareDanceTime = tvSquareDanceTime;
        this.tvTaijiCalorie = tvTaijiCalorie;
        this.tvTaijiTime = tvTaijiTime;
        this.tvTotalCalorie = tvTotalCalorie;
        this.tvTotalTime = tvTotalTime;
        this.tvYagoCalorie = tvYagoCalorie;
        this.tvYagoTime = tvYagoTime;
    }

    /**
     * Satisfies ViewBinding by returning the same view that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent, so no parent layout params are applied and nothing is attached.
     */
    @NonNull
    public static ItemSportRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSportRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the layout root comes back rather than the
        // parent, then attaches by hand. parent must be non-null when attachToParent is true,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.item_sport_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required child in declaration order and returns a binding only when all are
     * present. Otherwise it throws for the first missing ID.
     */
    @NonNull
    public static ItemSportRecordBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with id holding that view's ID.
        int id;
        missingId: {
            // First ID checked. If cl_badminton is missing, the exception names it even when later
            // views are missing too.
            id = R.id.cl_badminton;
            ConstraintLayout badmintonLayout = rootView.findViewById(id);
            if (badmintonLayout == null) {
                break missingId;
            }

            // No lookup here; the root itself fills clBadminton. If the root is not a
            // ConstraintLayout, this cast throws ClassCastException instead of the missing-ID
            // error.
            ConstraintLayout clBadminton = (ConstraintLayout) rootView;

            id = R.id.cl_houswork;
            ConstraintLayout housworkLayout = rootView.findViewById(id);
            if (housworkLayout == null) {
                break missingId;
            }

            id = R.id.cl_running;
            ConstraintLayout runningLayout = rootView.findViewById(id);
            if (runningLayout == null) {
                break missingId;
            }

            id = R.id.cl_square_dance;
            ConstraintLayout squareDanceLayout = rootView.findViewById(id);
            if (squareDanceLayout == null) {
                break missingId;
            }

            id = R.id.cl_taiji;
            ConstraintLayout taijiLayout = rootView.findViewById(id);
            if (taijiLayout == null) {
                break missingId;
            }

            id = R.id.cl_yoga;
            ConstraintLayout yogaLayout = rootView.findViewById(id);
            if (yogaLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = rootView.findViewById(id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.textView143;
            ChangeFontTextView textView143 = rootView.findViewById(id);
            if (textView143 == null) {
                break missingId;
            }

            id = R.id.textView1431;
            ChangeFontTextView textView1431 = rootView.findViewById(id);
            if (textView1431 == null) {
                break missingId;
            }

            id = R.id.textView1432;
            ChangeFontTextView textView1432 = rootView.findViewById(id);
            if (textView1432 == null) {
                break missingId;
            }

            id = R.id.textView1433;
            ChangeFontTextView textView1433 = rootView.findViewById(id);
            if (textView1433 == null) {
                break missingId;
            }

            id = R.id.textView1434;
            ChangeFontTextView textView1434 = rootView.findViewById(id);
            if (textView1434 == null) {
                break missingId;
            }

            id = R.id.textView1435;
            ChangeFontTextView textView1435 = rootView.findViewById(id);
            if (textView1435 == null) {
                break missingId;
            }

            id = R.id.tv_badminton_calorie;
            ChangeFontTextView tvBadmintonCalorie = rootView.findViewById(id);
            if (tvBadmintonCalorie == null) {
                break missingId;
            }

            id = R.id.tv_badminton_time;
            ChangeFontTextView tvBadmintonTime = rootView.findViewById(id);
            if (tvBadmintonTime == null) {
                break missingId;
            }

            // Example: with every earlier view present but tv_date absent, id equals R.id.tv_date
            // at the break, and the message names that resource.
            id = R.id.tv_date;
            ChangeFontTextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_houswork_calorie;
            ChangeFontTextView tvHouseworkCalorie = rootView.findViewById(id);
            if (tvHouseworkCalorie == null) {
                break missingId;
            }

            id = R.id.tv_houswork_time;
            ChangeFontTextView tvHouseworkTime = rootView.findViewById(id);
            if (tvHouseworkTime == null) {
                break missingId;
            }

            id = R.id.tv_running_calorie;
            ChangeFontTextView tvRunningCalorie = rootView.findViewById(id);
            if (tvRunningCalorie == null) {
                break missingId;
            }

            id = R.id.tv_running_time;
            ChangeFontTextView tvRunningTime = rootView.findViewById(id);
            if (tvRunningTime == null) {
                break missingId;
            }

            id = R.id.tv_square_dance_calorie;
            ChangeFontTextView tvSquareDanceCalorie = rootView.findViewById(id);
            if (tvSquareDanceCalorie == null) {
                break missingId;
            }

            id = R.id.tv_square_dance_time;
            ChangeFontTextView tvSquareDanceTime = rootView.findViewById(id);
            if (tvSquareDanceTime == null) {
                break missingId;
            }

            id = R.id.tv_taiji_calorie;
            ChangeFontTextView tvTaijiCalorie = rootView.findViewById(id);
            if (tvTaijiCalorie == null) {
                break missingId;
            }

            id = R.id.tv_taiji_time;
            ChangeFontTextView tvTaijiTime = rootView.findViewById(id);
            if (tvTaijiTime == null) {
                break missingId;
            }

            id = R.id.tv_total_calorie;
            ChangeFontTextView tvTotalCalorie = rootView.findViewById(id);
            if (tvTotalCalorie == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            ChangeFontTextView tvTotalTime = rootView.findViewById(id);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = R.id.tv_yago_calorie;
            ChangeFontTextView tvYagoCalorie = rootView.findViewById(id);
            if (tvYagoCalorie == null) {
                break missingId;
            }

            id = R.id.tv_yago_time;
            ChangeFontTextView tvYagoTime = rootView.findViewById(id);
            if (tvYagoTime == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again for the rootView
            // field.
            return new ItemSportRecordBinding((ConstraintLayout) rootView, badmintonLayout, clBadminton,
                    housworkLayout, runningLayout, squareDanceLayout, taijiLayout, yogaLayout,
                    constraintLayout, imageView12, textView143, textView1431, textView1432,
                    textView1433, textView1434, textView1435, tvBadmintonCalorie, tvBadmintonTime,
                    tvDate, tvHouseworkCalorie, tvHouseworkTime, tvRunningCalorie, tvRunningTime,
                    tvSquareDanceCalorie, tvSquareDanceTime, tvTaijiCalorie, tvTaijiTime,
                    tvTotalCalorie, tvTotalTime, tvYagoCalorie, tvYagoTime);
        }
        // getResourceName turns the remembered numeric ID into its full resource name. It throws
        // Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets a NullPointerException whose message ends with that resource name, so a
        // layout missing any listed child never yields a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
