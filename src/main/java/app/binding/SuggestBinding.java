/*
 * Binds a form layout under a LinearLayout root with two text inputs and a submit button. inflate
 * builds the tree and passes it to bind. bind resolves the button and then each input, throwing a
 * NullPointerException on the first id it cannot find. Once bound, callers read the inputs and
 * handle the button through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class SuggestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtConnect;

  /**
   * edtConnect and edtDescribe are both EditTexts. The constructor takes edtConnect first, so
   * swapping the two compiles but wires the fields the wrong way round.
   */
  @NonNull
  public final EditText edtDescribe;

  public SuggestBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtConnect, @NonNull EditText edtDescribe) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtConnect = edtConnect;
    this.edtDescribe = edtDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added only when attachToParent is true. A null parent
    // with that flag set fails at addView.
    View root = inflater.inflate(R.layout.activity_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If btn_submit is missing, neither EditText is searched and
    // the message names btn_submit.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_connect;
      EditText edtConnect = (EditText) rootView.findViewById(id);
      if (edtConnect == null) {
        break missingId;
      }

      id = R.id.edt_describe;
      EditText edtDescribe = (EditText) rootView.findViewById(id);
      if (edtDescribe == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new SuggestBinding((LinearLayout) rootView, btnSubmit, edtConnect, edtDescribe);
    }
    // Turns the leftover numeric id into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
