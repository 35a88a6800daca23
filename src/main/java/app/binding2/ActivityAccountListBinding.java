/*
 * Holds typed references to the views of the activity_account_list layout so callers reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each of the nine child views by id, checks that none is missing, and builds an
 * instance; getRoot then returns the top LinearLayout. Callers may also call bind directly on a
 * tree they inflated themselves, as long as its root is a LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.evvetec.bratenix.widget.BottomInfoLayout;
import com.evvetec.bratenix.widget.MyToolbarTitle;

/**
 * Every field is final and set once in the constructor, so an instance keeps pointing at the same
 * view objects for its whole life.
 */
public final class ActivityAccountListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat accountListTypeLayout;

    @NonNull
    public final LinearLayoutCompat accountTitleLayout;

    @NonNull
    public final BottomInfoLayout bottomLayout;

    @NonNull
    public final LinearLayoutCompat emptyLayout;

    @NonNull
    public final ImageView imageFlag;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView typeImage;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final MyToolbarTitle viewToolbar;

    /**
     * Stores the given views as they are, with no lookup or null check; the guarantee that the
     * fields are present comes from bind, not from this constructor.
     */
    public ActivityAccountListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat accountListTypeLayout,
            @NonNull LinearLayoutCompat accountTitleLayout, @NonNull BottomInfoLayout bottomLayout,
            @NonNull LinearLayoutCompat emptyLayout, @NonNull ImageView imageFlag,
            @NonNull RecyclerView recyclerView, @NonNull ImageView typeImage,
            @NonNull TextView typeText, @NonNull MyToolbarTitle viewToolbar) {
        this.root = rootView;
        this.accountListTypeLayout = accountListTypeLayout;
        this.accountTitleLayout = accountTitleLayout;
        this.bottomLayout = bottomLayout;
        this.emptyLayout = emptyLayout;
        this.imageFlag = imageFlag;
        this.recyclerView = recyclerView;
        this.typeImage = typeImage;
        this.typeText = typeText;
        this.viewToolbar = viewToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root, so its layout
        // width and height attributes are dropped until the caller attaches it with params of its
        // own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater uses parent only to build layout params; attaching
        // is done below by addView, which requires parent to be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_account_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountListBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being searched, so when a check breaks out of
        // the block it still names the view that was not found.
        int id;
        // Any missing view jumps past the return to the exception below. The checks run in this
        // order, so when several views are missing only the first one listed is reported, e.g.
        // account_list_type_layout before recyclerView.
        missingId: {
            id = R.id.account_list_type_layout;
            LinearLayoutCompat accountListTypeLayout = rootView.findViewById(id);
            if (accountListTypeLayout == null) {
                break missingId;
            }

            id = R.id.account_title_layout;
            LinearLayoutCompat accountTitleLayout = rootView.findViewById(id);
            if (accountTitleLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            BottomInfoLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayoutCompat emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.image_flag;
            ImageView imageFlag = rootView.findViewById(id);
            if (imageFlag == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.type_image;
            ImageView typeImage = rootView.findViewById(id);
            if (typeImage == null) {
                break missingId;
            }

            id = R.id.type_text;
            TextView typeText = rootView.findViewById(id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            MyToolbarTitle viewToolbar = rootView.findViewById(id);
            if (viewToolbar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a tree with another root type
            // fails here with ClassCastException even if every child is present.
            return new ActivityAccountListBinding((LinearLayout) rootView, accountListTypeLayout,
                    accountTitleLayout, bottomLayout, emptyLayout, imageFlag, recyclerView,
                    typeImage, typeText, viewToolbar);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name for the
        // message, e.g. one ending in id/recyclerView when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
