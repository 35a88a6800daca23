/*
 * Replacement for the multi-state page library's error state: a failure message; a tap retries.
 */
package lib.multistate.page.state;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import lib.multistate.page.MultiStateContainer;

public class ErrorStateType extends MultiState {
    @Override
    public View onCreateView(Context context, MultiStateContainer container) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("Loading failed. Tap to retry");
        return page;
    }

    @Override
    public boolean retryOnClick() {
        return true;
    }
}
