/*
 * Binds a layout under a LinearLayout root that holds a custom toolbar and a custom web view.
 * inflate creates the tree and hands it to bind. bind finds both children by id, toolbar first,
 * and builds the binding only when both exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.CustomToolbar;
import com.alvaza.cmmagnify.view.MyWebView;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomToolbar webTitle;

  @NonNull
  public final MyWebView webView;

  public WebViewBinding(@NonNull LinearLayout rootView, @NonNull CustomToolbar webTitle,
      @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // These casts require the layout to use the app's CustomToolbar and MyWebView classes, or
    // subclasses, at these ids.
    missingId: {
      id = R.id.web_title;
      CustomToolbar webTitle = (CustomToolbar) rootView.findViewById(id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      MyWebView webView = (MyWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new WebViewBinding((LinearLayout) rootView, webTitle, webView);
    }
    // Reached only by a break. id is web_title or web_view, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
