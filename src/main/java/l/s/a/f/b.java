package l.s.a.f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

/**
 * Binding of view_state, the loading/error overlay of com.model.base.view.StateView, under the
 * short names its caller uses: b = the error layout, c = the loading layout, d = the retry button;
 * c(inflater) inflates it.
 */
public final class b implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final TextView d;

  private b(@NonNull FrameLayout rootView, @NonNull LinearLayout b, @NonNull LinearLayout c,
      @NonNull TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static b c(@NonNull LayoutInflater inflater) {
    return c(inflater, null, false);
  }

  @NonNull
  public static b c(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return a(root);
  }

  @NonNull
  public static b a(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_error;
      LinearLayout stateError = rootView.findViewById(id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.state_loading;
      LinearLayout stateLoading = rootView.findViewById(id);
      if (stateLoading == null) {
        break missingId;
      }

      id = R.id.state_retry;
      TextView stateRetry = rootView.findViewById(id);
      if (stateRetry == null) {
        break missingId;
      }

      return new b((FrameLayout) rootView, stateError, stateLoading, stateRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
