/*
 * Base for list adapters that can end with a single load-more progress row. Subclasses supply
 * their own holders, binding, count and view types through the abstract methods; this class adds
 * one footer position while customLoadMoreView exists and the list is non-empty or
 * isShowAtFirstTime is set, and routes that position to WBLoadMoreHolder. The footer view is
 * inflated or dropped by setEnableLoadMore, which needs a subclass to have set mInflater.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.holders.WBLoadMoreHolder;

public abstract class WBAbstractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it stays apart from the 0 to 3 row types used by WBCalendarTimelineAdapter.
     */
    public static final int TYPE_LOAD_MORE = -1;
    protected LayoutInflater mInflater;
    protected View customLoadMoreView = null;
    private boolean isHasNext = true;
    private boolean isShowAtFirstTime = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new WBLoadMoreHolder(customLoadMoreView);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int position) {
        onBindHolder(aHolder, position);
    }

    protected abstract RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(RecyclerView.ViewHolder aHolder, int position);

    protected abstract int setItemCount();

    protected abstract int setItemViewType(int position);

    @Override
    public int getItemCount() {
        int more = customLoadMoreView != null ? 1 : 0;
        // E.g. 5 items with a footer give 6, and 0 items give 0, hiding the footer on an empty
        // list; with isShowAtFirstTime, 0 items give 1, the footer alone.
        int result = (setItemCount() > 0) ? setItemCount() + more : setItemCount();
        if (isShowAtFirstTime) {
            return setItemCount() + more;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while its view exists; every other position asks
        // the subclass.
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            return TYPE_LOAD_MORE;
        }
        return setItemViewType(position);
    }

    public void setShowAtFirstTime(boolean showAtFirstTime) {
        this.isShowAtFirstTime = showAtFirstTime;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setIsHasNext(boolean aIsHasNext) {
        this.isHasNext = aIsHasNext;
        setEnableLoadMore(aIsHasNext);
    }

    public void setEnableLoadMore(boolean aEnabled) {
        // mInflater must be set by the subclass, or enabling does nothing. Both branches notify,
        // so the row change shows at once.
        if (mInflater != null && aEnabled) {
            customLoadMoreView = mInflater.inflate(R.layout.layout_bottom_progressbar, null);
            notifyDataSetChanged();
        } else {
            customLoadMoreView = null;
            notifyDataSetChanged();
        }

    }
}
