/*
 * Replacement for the multi-state page library's state (see lib.multistate.page.MultiStateBinder):
 * one page a container can show.
 */
package lib.multistate.page.state;

import android.content.Context;
import android.view.View;

import lib.multistate.page.MultiStateContainer;

public abstract class MultiState {
    public abstract View onCreateView(Context context, MultiStateContainer container);

    /** Whether a tap on the page asks the container's owner to retry. */
    public boolean retryOnClick() {
        return false;
    }
}
