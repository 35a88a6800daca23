/*
 * Binds the shop screen's layout to typed fields: inflate turns the layout resource into views and
 * passes the root to bind, which looks up the back area, header, header text and list by id and
 * wraps them with the root. A missing child stops binding with an exception, so bind only returns
 * once all four children are found.
 */
package app.garletro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

public final class ShopLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout backArea;

    @NonNull
    public final View header;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView recyclerView;

    public ShopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout backArea, @NonNull View header, @NonNull TextView headerText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backArea = backArea;
        this.header = header;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ShopLayoutBinding bind(@NonNull View view) {
        // id always holds the id of the last lookup, so when a lookup fails the message at the end
        // names exactly that view; the checks run back area, header, header text, then the list.
        int id = R.id.shop_back_area;
        LinearLayout backArea = view.findViewById(id);
        if (backArea != null) {
            id = R.id.shop_header;
            View header = view.findViewById(id);
            if (header != null) {
                id = R.id.shop_header_text;
                TextView headerText = view.findViewById(id);
                if (headerText != null) {
                    id = R.id.shop_rv;
                    RecyclerView recyclerView = view.findViewById(id);
                    if (recyclerView != null) {
                        // The root is cast to ConstraintLayout, so bind must be given the layout's
                        // root view itself, not one of its children.
                        return new ShopLayoutBinding((ConstraintLayout) view, backArea, header, headerText, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, inflating unattached still lets the parent build the root's
        // layout params; the root is then added by hand only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
