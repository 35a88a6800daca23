/*
 * Template for weather activities. onCreate can lay the page out under the status bar, then sets
 * the subclass's layout, binds its annotated views with ButterKnife, and only then calls init().
 */
package lib.weather.app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the weather pages: shows getLayoutId(), binds its views, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * True to draw the page under the status bar.
     */
    public boolean enableImmersive() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are set before setContentView, so the very first layout already extends under
        // the status bar.
        if (enableImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView because the views exist only once the layout is
        // inflated; init() runs after it so bound fields are already set.
        ButterKnife.bind(this);
        init();
    }
}
