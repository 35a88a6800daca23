/*
 * Replacement for the multi-state page library's container (see MultiStateBinder): shows the content
 * or one state page over it.
 */
package lib.multistate.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.multistate.page.state.ContentStateType;
import lib.multistate.page.state.MultiState;

public class MultiStateContainer extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(MultiStateContainer container);
    }

    private final View content;
    private final OnRetryListener onRetry;
    private Class<? extends MultiState> current = ContentStateType.class;
    private View stateView;

    MultiStateContainer(Context context, View content, OnRetryListener onRetry) {
        super(context);
        this.content = content;
        this.onRetry = onRetry;
    }

    public Class<? extends MultiState> getCurrentState() {
        return current;
    }

    /** Shows the content for ContentStateType, else that state's page over a hidden content. */
    public void show(Class<? extends MultiState> state) {
        current = state;
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        if (state == ContentStateType.class) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        MultiState page;
        try {
            page = state.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("state without a public no-argument constructor: " + state, e);
        }
        content.setVisibility(View.INVISIBLE);
        stateView = page.onCreateView(getContext(), this);
        if (page.retryOnClick() && onRetry != null) {
            stateView.setOnClickListener(v -> onRetry.onRetry(this));
        }
        addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the current state again (its page is made anew). */
    public void refresh() {
        show(current);
    }
}
