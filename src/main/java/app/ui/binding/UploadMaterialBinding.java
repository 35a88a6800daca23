/*
 * Wraps an inflated upload_material view: a LinearLayout root with a back button, three
 * RelativeLayout tabs, a topic text, a RecyclerView and a submit text view. inflate builds the
 * tree and passes its root to bind, which checks the seven views in order. It builds the binding
 * only when all are found; otherwise it throws a NullPointerException that names the first absent
 * one. The constructor is public, so a binding can also be made from views found by other means.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Views of upload_material: the material kind tabs, the topic, the picked pictures and submit.
 */
public final class UploadMaterialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final RelativeLayout rlPaster;

  @NonNull
  public final RelativeLayout rlChickenSoup;

  @NonNull
  public final TextView textAddTopicName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnSubmit;

  public UploadMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBack,
      @NonNull RelativeLayout rlBackground,
      @NonNull RelativeLayout rlPaster,
      @NonNull RelativeLayout rlChickenSoup,
      @NonNull TextView textAddTopicName,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.rlBackground = rlBackground;
    this.rlPaster = rlPaster;
    this.rlChickenSoup = rlChickenSoup;
    this.textAddTopicName = textAddTopicName;
    this.recyclerView = recyclerView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, so the root returned to bind is the upload_material
    // LinearLayout. attachToParent true adds it to a parent that must not be null.
    View root = inflater.inflate(R.layout.upload_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      // Lookup order sets the message: if rlPaster and btnSubmit were both absent, the block is
      // left at rlPaster and the exception names it.
      id = R.id.imageBack;
      ImageView imageBack = (ImageView) rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.rlBackground;
      RelativeLayout rlBackground = (RelativeLayout) rootView.findViewById(id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.rlPaster;
      RelativeLayout rlPaster = (RelativeLayout) rootView.findViewById(id);
      if (rlPaster == null) {
        break missingId;
      }

      id = R.id.rlChickenSoup;
      RelativeLayout rlChickenSoup = (RelativeLayout) rootView.findViewById(id);
      if (rlChickenSoup == null) {
        break missingId;
      }

      id = R.id.textAddTopicName;
      TextView textAddTopicName = (TextView) rootView.findViewById(id);
      if (textAddTopicName == null) {
        break missingId;
      }

      // This id is searched across the whole tree under the root, so the first RecyclerView
      // carrying it in a depth-first walk is the one bound.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Each cast throws ClassCastException when a view has the expected id but another type, and
      // this holds for the root too.
      return new UploadMaterialBinding((LinearLayout) rootView, imageBack, rlBackground, rlPaster, rlChickenSoup, textAddTopicName, recyclerView, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
