/*
 * Replacement for the multi-state page library's content state: the wrapped content itself.
 */
package lib.multistate.page.state;

import android.content.Context;
import android.view.View;

import lib.multistate.page.MultiStateContainer;

public class ContentStateType extends MultiState {
    @Override
    public View onCreateView(Context context, MultiStateContainer container) {
        return new View(context);
    }
}
