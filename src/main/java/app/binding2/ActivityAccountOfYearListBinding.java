/*
 * Binds the activity_account_of_year_list layout. inflate creates the tree, and bind fetches the
 * title layout, the list and the toolbar by id, failing on the first one absent; it then wraps
 * them with the ConstraintLayout root in a fixed set of final references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.model.base.view.MyToolbar;

public final class ActivityAccountOfYearListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayoutCompat accountTitleLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MyToolbar viewToolbar;

    public ActivityAccountOfYearListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat accountTitleLayout, @NonNull RecyclerView recyclerView,
            @NonNull MyToolbar viewToolbar) {
        this.root = rootView;
        this.accountTitleLayout = accountTitleLayout;
        this.recyclerView = recyclerView;
        this.viewToolbar = viewToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAccountOfYearListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountOfYearListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent only for layout params; attaching happens through
        // addView just after, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_account_of_year_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountOfYearListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order title layout, list, toolbar. id always holds the id of the last
        // view searched, which is the missing one when the block is left by break.
        missingId: {
            id = R.id.account_title_layout;
            LinearLayoutCompat accountTitleLayout = rootView.findViewById(id);
            if (accountTitleLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            MyToolbar viewToolbar = rootView.findViewById(id);
            if (viewToolbar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityAccountOfYearListBinding((ConstraintLayout) rootView,
                    accountTitleLayout, recyclerView, viewToolbar);
        }
        // Reached only through break; the resource name of the failing id is put into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
