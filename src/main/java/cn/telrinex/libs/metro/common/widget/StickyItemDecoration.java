package cn.telrinex.libs.metro.common.widget;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a StickyHeadContainer in step with a vertical list (LinearLayoutManager): the items of
 * view type stickyHeadType are the section headers. While the list scrolls it reports the section
 * on top to the container, and to the listener how far the next header pushes the floating one
 * up (onScrollable, 0 or negative), or that no section is above the top (onInVisible).
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer container;
    private final int stickyHeadType;
    private OnStickyChangeListener listener;

    public StickyItemDecoration(StickyHeadContainer container, int stickyHeadType) {
        this.container = container;
        this.stickyHeadType = stickyHeadType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || adapter == null || listener == null) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            listener.onInVisible();
            return;
        }
        int stickyPosition = -1;
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyHeadType) {
                stickyPosition = i;
                break;
            }
        }
        View firstView = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        // No header above, or the top header is itself fully in view: the list shows its own.
        if (stickyPosition < 0 || (stickyPosition == first && firstView != null && firstView.getTop() >= 0)) {
            listener.onInVisible();
            return;
        }
        container.onDataChange(stickyPosition);
        int offset = 0;
        int headHeight = container.getChildHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > first && position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == stickyHeadType) {
                if (child.getTop() < headHeight) {
                    offset = child.getTop() - headHeight;
                }
                break;
            }
        }
        listener.onScrollable(offset);
    }
}
