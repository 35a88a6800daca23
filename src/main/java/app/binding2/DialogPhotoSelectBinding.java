/*
 * Wraps the dialog_photo_select layout, whose root is a CardView, in final references to a close
 * image, a header, two option TextViews and two plain View lines. bind checks the six children by
 * id in a fixed order. It either returns the complete binding or throws, naming the first absent
 * id. The inflate overloads build the tree and forward it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class DialogPhotoSelectBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvHead;

    @NonNull
    public final TextView tvSelectPhoto;

    @NonNull
    public final TextView tvTakePhoto;

    /**
     * Typed as plain View, so a view of any class under this id satisfies the lookup with no
     * further cast.
     */
    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    /**
     * Keeps the views exactly as passed; the presence of each one is checked by bind before this
     * is called.
     */
    public DialogPhotoSelectBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvHead, @NonNull TextView tvSelectPhoto,
            @NonNull TextView tvTakePhoto, @NonNull View viewLine1, @NonNull View viewLine2) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.tvHead = tvHead;
        this.tvSelectPhoto = tvSelectPhoto;
        this.tvTakePhoto = tvTakePhoto;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout params from the XML are not applied until the
        // caller attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only reads parent for layout params; when attachToParent is true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_photo_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoSelectBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every findViewById, so when a check breaks out the id of the missing
        // view is still there for the message.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_head;
            TextView tvHead = rootView.findViewById(id);
            if (tvHead == null) {
                break missingId;
            }

            id = R.id.tv_select_photo;
            TextView tvSelectPhoto = rootView.findViewById(id);
            if (tvSelectPhoto == null) {
                break missingId;
            }

            id = R.id.tv_take_photo;
            TextView tvTakePhoto = rootView.findViewById(id);
            if (tvTakePhoto == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = rootView.findViewById(id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = rootView.findViewById(id);
            if (viewLine2 == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a CardView.
            return new DialogPhotoSelectBinding((CardView) rootView, ivClose, tvHead, tvSelectPhoto,
                    tvTakePhoto, viewLine1, viewLine2);
        }
        // Reached only through break; the failing id is turned into its resource name for the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
