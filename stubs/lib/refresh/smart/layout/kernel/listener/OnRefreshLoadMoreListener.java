/*
 * Replacement for the renamed SmartRefreshLayout listener (see RefreshLayout2): pull-to-refresh and
 * load-more of one layout.
 */
package lib.refresh.smart.layout.kernel.listener;

import lib.refresh.smart.layout.kernel.api.RefreshLayout2;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout2 refreshLayout);

    void onLoadMore(RefreshLayout2 refreshLayout);
}
