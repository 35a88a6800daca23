/*
 * Replacement for the multi-state page library the photo screens use (lib.multistate.page), which no
 * registry serves: wraps a content view in a container that switches between the content and its
 * loading, empty and error pages; a tap on the empty or error page asks the caller to retry.
 */
package lib.multistate.page;

import android.view.View;
import android.view.ViewGroup;

public class MultiStateBinder {

    /** Puts a container in the view's place (same parent, index and layout params) holding the view. */
    public static MultiStateContainer bind(View content, MultiStateContainer.OnRetryListener onRetry) {
        MultiStateContainer container = new MultiStateContainer(content.getContext(), content, onRetry);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            if (params != null) {
                parent.addView(container, index, params);
            } else {
                parent.addView(container, index);
            }
        } else if (params != null) {
            container.setLayoutParams(params);
        }
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
