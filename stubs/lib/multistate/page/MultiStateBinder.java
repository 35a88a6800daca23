/* Stand-in for the multi-state page library's entry (see MultiStateContainer). */
package lib.multistate.page;

import android.view.View;
import android.view.ViewGroup;

public class MultiStateBinder {

    /**
     * Puts a container in the view's place in its parent, holding the view; retry runs on a tap of
     * a loading, empty or error view.
     */
    public static MultiStateContainer bind(View view, MultiStateContainer.Retry retry) {
        MultiStateContainer container = new MultiStateContainer(view.getContext(), view, retry);
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(container, index, params);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
