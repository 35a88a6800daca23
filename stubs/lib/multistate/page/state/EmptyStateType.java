/*
 * Replacement for the multi-state page library's empty state: the no-network page set through
 * lib.state.view.StateViewManager (its icon and message), else a plain message; a tap retries.
 */
package lib.multistate.page.state;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import lib.multistate.page.MultiStateContainer;
import lib.state.view.NoNetworkConfig;
import lib.state.view.StateViewManager;

public class EmptyStateType extends MultiState {
    @Override
    public View onCreateView(Context context, MultiStateContainer container) {
        NoNetworkConfig config = StateViewManager.getNoNetworkConfig();
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(config != null && config.message != null ? config.message : "Nothing here yet. Tap to retry");
        if (config != null && config.iconRes != 0) {
            page.setCompoundDrawablesWithIntrinsicBounds(0, config.iconRes, 0, 0);
        }
        return page;
    }

    @Override
    public boolean retryOnClick() {
        return true;
    }
}
