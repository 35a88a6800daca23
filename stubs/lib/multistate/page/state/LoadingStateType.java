/* Stand-in for the multi-state page library's loading state (see lib.multistate.page.MultiStateContainer). */
package lib.multistate.page.state;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class LoadingStateType extends MultiStateType {
    @Override
    public View createView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    protected String message() {
        return "…";
    }

    @Override
    public boolean retryOnClick() {
        return false;
    }
}
