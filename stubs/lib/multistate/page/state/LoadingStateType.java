/*
 * Replacement for the multi-state page library's loading state: a progress spinner.
 */
package lib.multistate.page.state;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.multistate.page.MultiStateContainer;

public class LoadingStateType extends MultiState {
    @Override
    public View onCreateView(Context context, MultiStateContainer container) {
        FrameLayout page = new FrameLayout(context);
        page.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }
}
