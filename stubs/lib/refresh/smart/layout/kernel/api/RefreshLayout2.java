/*
 * Replacement for the renamed SmartRefreshLayout the photo home uses
 * (lib.refresh.smart.layout.kernel), which no registry serves under that name: a SmartRefreshLayout 2
 * (served) that hands its refresh and load-more events to the renamed listener, with itself as the
 * layout.
 */
package lib.refresh.smart.layout.kernel.api;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lib.refresh.smart.layout.kernel.listener.OnRefreshLoadMoreListener;

public class RefreshLayout2 extends SmartRefreshLayout {

    public RefreshLayout2(Context context) {
        super(context);
    }

    public RefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout2 setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(RefreshLayout2.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(RefreshLayout2.this);
            }
        });
        return this;
    }
}
