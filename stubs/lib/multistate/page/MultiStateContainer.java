/*
 * Stand-in for the multi-state page view library the photo module names (served by no registry;
 * the code names it under several packages): a container put in place of a view that shows either
 * that view (ContentStateType) or a state's own view (loading, empty, error), whose tap retries.
 */
package lib.multistate.page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import lib.multistate.page.state.ContentStateType;
import lib.multistate.page.state.MultiStateType;

public class MultiStateContainer extends FrameLayout {
    private final View content;
    private final Retry retry;
    private Class<? extends MultiStateType> current;
    private View stateView;

    /** What a tap on a loading, empty or error view does. */
    public interface Retry {
        void onRetry(MultiStateContainer container);
    }

    MultiStateContainer(Context context, View content, Retry retry) {
        super(context);
        this.content = content;
        this.retry = retry;
    }

    /** Shows the state: the content view, or the state's own view over it. */
    public void show(Class<? extends MultiStateType> state) {
        current = state;
        if (stateView != null) removeView(stateView);
        stateView = null;
        if (state == ContentStateType.class) {
            content.setVisibility(VISIBLE);
            return;
        }
        content.setVisibility(INVISIBLE);
        try {
            MultiStateType type = state.newInstance();
            stateView = type.createView(getContext());
            if (type.retryOnClick() && retry != null) stateView.setOnClickListener(v -> retry.onRetry(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(state.getName(), e);
        }
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the current state again. */
    public void refresh() {
        if (current != null) show(current);
    }
}
