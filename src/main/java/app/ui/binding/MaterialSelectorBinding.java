/*
 * Holds typed references to the views of the view_material_selector layout. inflate builds the
 * layout and hands its root to bind, which looks up the two RecyclerViews and the TextView by id
 * and fails fast if any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class MaterialSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMaterial;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final TextView tvRandom;

  public MaterialSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMaterial, @NonNull RecyclerView rvTitle, @NonNull TextView tvRandom) {
    this.rootView = rootView;
    this.rvMaterial = rvMaterial;
    this.rvTitle = rvTitle;
    this.tvRandom = tvRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, and
    // attaching happens below. Passing true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_material_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.rvMaterial;
      RecyclerView rvMaterial = (RecyclerView) rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.rvTitle;
      RecyclerView rvTitle = (RecyclerView) rootView.findViewById(id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView tvRandom = (TextView) rootView.findViewById(id);
      if (tvRandom == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new MaterialSelectorBinding((LinearLayout) rootView, rvMaterial, rvTitle, tvRandom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
