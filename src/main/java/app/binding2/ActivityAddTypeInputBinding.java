/*
 * Binds the activity_add_type_input layout to typed fields. bind finds two EditTexts, an
 * ImageView, three TextViews and a toolbar by id, takes the root view itself as rootLayout, and
 * returns them in one instance. A missing view aborts binding with a NullPointerException naming
 * it. The inflate overloads only create the tree and forward its root to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.model.base.view.MyToolbar;

public final class ActivityAddTypeInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView addTypeBtn;

    @NonNull
    public final ImageView addTypeImage;

    @NonNull
    public final EditText addTypeOrderEdit;

    @NonNull
    public final TextView addTypeText;

    @NonNull
    public final EditText addTypeTypeNameEdit;

    @NonNull
    public final TextView delTypeBtn;

    /**
     * Refers to the root view itself; bind assigns it from a cast, not from a lookup.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MyToolbar viewToolbar;

    /**
     * Performs no checks; each view is assumed to have been found already by bind.
     */
    public ActivityAddTypeInputBinding(@NonNull LinearLayout rootView, @NonNull TextView addTypeBtn,
            @NonNull ImageView addTypeImage, @NonNull EditText addTypeOrderEdit,
            @NonNull TextView addTypeText, @NonNull EditText addTypeTypeNameEdit,
            @NonNull TextView delTypeBtn, @NonNull LinearLayout rootLayout,
            @NonNull MyToolbar viewToolbar) {
        this.root = rootView;
        this.addTypeBtn = addTypeBtn;
        this.addTypeImage = addTypeImage;
        this.addTypeOrderEdit = addTypeOrderEdit;
        this.addTypeText = addTypeText;
        this.addTypeTypeNameEdit = addTypeTypeNameEdit;
        this.delTypeBtn = delTypeBtn;
        this.rootLayout = rootLayout;
        this.viewToolbar = viewToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddTypeInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddTypeInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_add_type_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddTypeInputBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so after a break id is the first missing view in this
        // order.
        missingId: {
            id = R.id.add_type_btn;
            TextView addTypeBtn = rootView.findViewById(id);
            if (addTypeBtn == null) {
                break missingId;
            }

            id = R.id.add_type_image;
            ImageView addTypeImage = rootView.findViewById(id);
            if (addTypeImage == null) {
                break missingId;
            }

            id = R.id.add_type_order_edit;
            EditText addTypeOrderEdit = rootView.findViewById(id);
            if (addTypeOrderEdit == null) {
                break missingId;
            }

            id = R.id.add_type_text;
            TextView addTypeText = rootView.findViewById(id);
            if (addTypeText == null) {
                break missingId;
            }

            id = R.id.add_type_type_name_text;
            EditText addTypeTypeNameEdit = rootView.findViewById(id);
            if (addTypeTypeNameEdit == null) {
                break missingId;
            }

            id = R.id.del_type_btn;
            TextView delTypeBtn = rootView.findViewById(id);
            if (delTypeBtn == null) {
                break missingId;
            }

            // Taken from the root rather than searched, so this step cannot break out. A root that
            // is not a LinearLayout throws ClassCastException here, before the toolbar is checked.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.view_toolbar;
            MyToolbar viewToolbar = rootView.findViewById(id);
            if (viewToolbar == null) {
                break missingId;
            }

            return new ActivityAddTypeInputBinding((LinearLayout) rootView, addTypeBtn,
                    addTypeImage, addTypeOrderEdit, addTypeText, addTypeTypeNameEdit, delTypeBtn,
                    rootLayout, viewToolbar);
        }
        // Only reached by break; the message holds the resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
