/*
 * Binds the fragment_classify_details_list layout, whose root is itself the RecyclerView. bind
 * needs no child lookups and can only fail on a null or wrongly typed root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;

public final class FragmentClassifyDetailsListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentClassifyDetailsListBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentClassifyDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClassifyDetailsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_classify_details_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassifyDetailsListBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds silently; without this check a binding with null
        // fields would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The list is the root view itself, so root and recyclerView end up as the same object; a
        // root of another type throws ClassCastException here.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentClassifyDetailsListBinding((RecyclerView) rootView, recyclerView);
    }
}
