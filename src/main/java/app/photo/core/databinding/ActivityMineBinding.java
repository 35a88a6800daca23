package app.photo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Views of activity_mine: the guest header and the list of templates used before.
 */
public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView guestName;

  @NonNull
  public final TextView textTemplateNum;

  @NonNull
  public final RecyclerView viewRecycler;

  @NonNull
  public final LinearLayout viewNone;

  public ActivityMineBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView topImage,
      @NonNull ImageView bottomImage,
      @NonNull RelativeLayout titleBar,
      @NonNull TextView guestName,
      @NonNull TextView textTemplateNum,
      @NonNull RecyclerView viewRecycler,
      @NonNull LinearLayout viewNone) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.titleBar = titleBar;
    this.guestName = guestName;
    this.textTemplateNum = textTemplateNum;
    this.viewRecycler = viewRecycler;
    this.viewNone = viewNone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a failed lookup names that view in the message.
    missingId: {
      id = R.id.topImage;
      ImageView topImage = (ImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      ImageView bottomImage = (ImageView) rootView.findViewById(id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.guestName;
      TextView guestName = (TextView) rootView.findViewById(id);
      if (guestName == null) {
        break missingId;
      }

      id = R.id.textTemplateNum;
      TextView textTemplateNum = (TextView) rootView.findViewById(id);
      if (textTemplateNum == null) {
        break missingId;
      }

      id = R.id.viewRecycler;
      RecyclerView viewRecycler = (RecyclerView) rootView.findViewById(id);
      if (viewRecycler == null) {
        break missingId;
      }

      id = R.id.viewNone;
      LinearLayout viewNone = (LinearLayout) rootView.findViewById(id);
      if (viewNone == null) {
        break missingId;
      }

      return new ActivityMineBinding((FrameLayout) rootView, topImage, bottomImage, titleBar, guestName, textTemplateNum, viewRecycler, viewNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
