/*
 * Template for weather fragments that ties view bindings to the fragment's view lifecycle.
 * onCreateView inflates and binds, onViewCreated calls initView() once the bindings exist, and
 * onDestroyView releases them, so a fragment kept without its view holds no old views.
 */
package lib.weather.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the weather fragments: inflates getLayoutId() and binds its views in onCreateView, calls
 * initView() once the view is created, and unbinds when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the null check keeps a second call from
        // unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
