/*
 * Holds typed references to the views of activity_sport_record, found by id once so callers need
 * no further lookups. inflate and inflateWithAttach inflate the layout and hand its root to bind.
 * bind resolves the title bar, close icon, list and title text, or throws naming the first id it
 * could not find.
 */
package app.sport.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.sport.R;
import com.alvaza.sport.view.ChangeFontTextView;

/**
 * View binding for the sport record layout.
 */
public final class SportRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Same object as root, because bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout titleLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ChangeFontTextView titleText;

    public SportRecordBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout titleLayout, @NonNull ImageView closeIcon,
                              @NonNull RecyclerView recyclerView, @NonNull ChangeFontTextView titleText) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.closeIcon = closeIcon;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SportRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static SportRecordBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so attachToParent set
        // with a null root fails in addView with a NullPointerException.
        View rootView = inflater.inflate(R.layout.activity_sport_record, root, false);
        if (attachToParent) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Looks the views up in a fixed order and updates resId before each lookup, so when one is
     * missing resId holds that id. For example, if iv_close is absent the exception names
     * iv_close, and rl and tv_title are never searched.
     */
    @NonNull
    public static SportRecordBinding bind(@NonNull View rootView) {
        // The root itself must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int resId = R.id.fl_title;
        ConstraintLayout viewLayout = (ConstraintLayout) rootView.findViewById(resId);
        if (viewLayout != null) {
            resId = R.id.iv_close;
            ImageView icon = (ImageView) rootView.findViewById(resId);
            if (icon != null) {
                resId = R.id.rl;
                RecyclerView rv = (RecyclerView) rootView.findViewById(resId);
                if (rv != null) {
                    resId = R.id.tv_title;
                    ChangeFontTextView title = (ChangeFontTextView) rootView.findViewById(resId);
                    if (title != null) {
                        return new SportRecordBinding(rootLayout, rootLayout, viewLayout, icon, rv, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(resId)));
    }
}
