/*
 * Wraps the notification_bar layout: inflate builds the view tree, optionally adds it to a parent,
 * and passes its root to bind. bind looks up the three required text views by id and fails fast if
 * any is absent. The binding keeps the root and those views in final fields, so callers read them
 * directly without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class NotificationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWeather;

  public NotificationBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHot,
      @NonNull TextView tvVideo, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.tvHot = tvHot;
    this.tvVideo = tvVideo;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // receives the right tree while the parent still supplies layout params; attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found; the root itself is cast to LinearLayout only on success.
    missingId: {
      id = R.id.tv_hot;
      TextView tvHot = (TextView) rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = (TextView) rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = (TextView) rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      return new NotificationBarBinding((LinearLayout) rootView, tvHot, tvVideo, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
