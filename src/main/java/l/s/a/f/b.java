package l.s.a.f;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

/**
 * View binding for R.layout.layout_state_view (StateView's overlay): b the error page, c the
 * loading page, d the retry button on the error page.
 */
public final class b implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  private b(@NonNull FrameLayout rootView, @NonNull View b, @NonNull View c, @NonNull View d) {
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
    View root = inflater.inflate(R.layout.layout_state_view, null, false);
    return new b((FrameLayout) root, root.findViewById(R.id.state_error),
        root.findViewById(R.id.state_loading), root.findViewById(R.id.state_retry));
  }
}
