/*
 * Fires a load-more callback when a RecyclerView is scrolled to its last item, or, in "get older"
 * mode, back to its first item. It fires only after the user has first been away from that edge.
 * The callback then fires once, and the listener disarms until the user leaves the edge again. A
 * nested Builder gathers the callback, the initial armed state and the mode before construction.
 */
package jp.welvovan.smailee.common_libs;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Acts as an "armed" flag: it becomes true once the watched edge is out of view and returns to
     * false right after onLoadMore fires.
     */
    private boolean isLoadingMore = false;
    private boolean isGetOlderOnLoadMore = false;
    private OnScrollListener onLoadMoreListener;

    public RecyclerScrollListener(Builder builder) {
        this.isLoadingMore = builder.isLoadingMore;
        this.onLoadMoreListener = builder.mOnLoadMoreListener;
        this.isGetOlderOnLoadMore = builder.isGetOlderOnLoadMore;
        // In top-edge mode the builder's isLoadMore value is discarded, so the list must first
        // show an item above position 0 before any callback can fire.
        if (this.isGetOlderOnLoadMore)
            isLoadingMore = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Counts attached child views, not adapter items; it is 0 before anything has been laid
        // out.
        int visibleItemCount = layoutManager.getChildCount();

        if (isGetOlderOnLoadMore) {
            int firstVisibleItem;
            // With no children, position 0 is used, which counts as being at the top edge.
            if (visibleItemCount == 0) {
                firstVisibleItem = 0;
            } else {
                // The first attached child's adapter position serves as the first visible item.
                firstVisibleItem = layoutManager.getPosition(layoutManager.getChildAt(0));
            }

            if (!isLoadingMore) {
                if (firstVisibleItem > 0) {
                    isLoadingMore = true;
                }
            }

            if (isLoadingMore) {
                // Fires once on returning to the top, then disarms until the user scrolls away.
                if (onLoadMoreListener != null && firstVisibleItem <= 0) {
                    onLoadMoreListener.onLoadMore();
                    isLoadingMore = false;
                }
            }
        } else {
            int lastVisibleItem;
            // With no children, 0 is used: for an empty adapter, 0 >= 0 - 1, so this counts as
            // being at the end.
            if (visibleItemCount == 0) {
                lastVisibleItem = 0;
            } else {
                lastVisibleItem = layoutManager.getPosition(layoutManager.getChildAt(visibleItemCount - 1));
            }
            int totalItemCount = layoutManager.getItemCount();

            if (!isLoadingMore) {
                // Example: 20 items with item 15 last visible gives 15 < 19, so the listener arms;
                // once item 19 is reached the check below fires.
                if (lastVisibleItem < totalItemCount - 1) {
                    isLoadingMore = true;
                }
            }

            if (isLoadingMore) {
                // The callback fires once per arming; further scrolling at the bottom does nothing
                // until the user scrolls up again.
                if (onLoadMoreListener != null && lastVisibleItem >= totalItemCount - 1) {
                    onLoadMoreListener.onLoadMore();
                    isLoadingMore = false;
                }
            }
        }
    }

    public static class Builder {

        private boolean isLoadingMore = false;
        private boolean isGetOlderOnLoadMore = false;
        private OnScrollListener mOnLoadMoreListener;

        public Builder setLoadMoreListener(OnScrollListener loadMoreListener) {
            this.mOnLoadMoreListener = loadMoreListener;
            return this;
        }

        /**
         * Sets the initial armed state, so reaching the bottom can fire without first scrolling
         * away; it has no effect in top-edge mode.
         */
        public Builder isLoadMore(boolean isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            return this;
        }

        public Builder isGetOlderOnLoadMore(boolean isGetOlderOnLoadMore) {
            this.isGetOlderOnLoadMore = isGetOlderOnLoadMore;
            return this;
        }

        public RecyclerScrollListener build() {
            return new RecyclerScrollListener(this);
        }

    }

    /**
     * Callback run on the main thread from within onScrolled.
     */
    public interface OnScrollListener {
        void onLoadMore();
    }
}
