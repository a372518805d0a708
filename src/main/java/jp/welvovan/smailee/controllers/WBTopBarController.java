/*
 * Slides a tab bar up and down as a RecyclerView scrolls. Each scroll event adds dy to a distance
 * clamped between 0 and the tab bar height, and the bar is translated up by that distance. The bar
 * therefore slides away on downward scrolls and returns on upward ones. The RecyclerView and
 * activity are held by weak references, and the bar view is looked up from the activity on every
 * use. showViews animates the bar fully in or out and resets the state of every registered
 * listener. A static instance from getInstance is shared until onDestroy clears it.
 */
package jp.welvovan.smailee.controllers;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;

public class WBTopBarController {

    public void setRvRecyclerView(RecyclerView rvRecyclerView) {
        // Each call runs init, which attaches a further scroll listener.
        this.rvRecyclerView = new WeakReference<RecyclerView>(rvRecyclerView);
        init();
    }

    public void setActivity(WBAbstractActivity activity) {
        // Only replaces the activity; no listener is attached here.
        this.mActivity = new WeakReference<WBAbstractActivity>(activity);
    }

    private WeakReference<RecyclerView> rvRecyclerView;

    /**
     * Kept so showViews can reset each listener's distance; onDestroy sets it to null, and
     * showViews checks for that.
     */
    private List<HidingScrollListener> scrollListeners = new ArrayList<HidingScrollListener>();
    private WeakReference<WBAbstractActivity> mActivity;

    /**
     * Created lazily by getInstance; later calls return it and ignore their activity argument
     * until onDestroy clears it.
     */
    private static WBTopBarController mInstance;


    public WBTopBarController(RecyclerView rvRecyclerView, WBAbstractActivity activity) {
        this.rvRecyclerView = new WeakReference<RecyclerView>(rvRecyclerView);
        mActivity = new WeakReference<WBAbstractActivity>(activity);
        init();
    }

    /**
     * No listener is attached by this constructor; setRvRecyclerView must be called for scrolling
     * to move the bar.
     */
    public WBTopBarController(WBAbstractActivity activity) {
        mActivity = new WeakReference<WBAbstractActivity>(activity);
    }

    public static WBTopBarController getInstance(WBAbstractActivity activity){
        if(mInstance == null){
            mInstance = new WBTopBarController(activity);
        }

        return mInstance;
    }

    public void onDestroy() {
        if (scrollListeners != null) {
            scrollListeners = null;
        }
        mInstance = null;
    }

    public void init() {
        // This checks only the weak reference itself, not whether the RecyclerView it refers to is
        // still alive.
        if (rvRecyclerView != null) {
            HidingScrollListener scrollListener =  new HidingScrollListener() {
                @Override
                public void onHide() {
                    showViews(false);
                }

                @Override
                public void onShow() {
                    showViews(true);
                }

                @Override
                public void onUpdateY(final int y) {
                    View view = getToolbar();
                    if (view != null) {
                        // y is between minus the tab bar height and 0, so the bar moves up by the
                        // clamped scrolled distance.
                        view.setTranslationY(y);
                    }
                }
            };

            rvRecyclerView.get().removeOnScrollListener(scrollListener);
            rvRecyclerView.get().addOnScrollListener(scrollListener);
            scrollListeners.add(scrollListener);
        }
    }

    private View getToolbar() {
        WBAbstractActivity activity = mActivity.get();
        if (activity != null) {
            // Only these two activity types yield a view; for any other type, or a collected
            // activity, callers get null and do nothing.
            if (activity instanceof WBHomeActivity) {
                return ((WBHomeActivity) activity).getTabBar();
            } else if (activity instanceof WBGameTopActivity) {
                return ((WBGameTopActivity) activity).getTabBar();
            }
        }

        return null;
    }

    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        /**
         * Read once, when the listener is created, as the tab bar height in pixels; the activity
         * must still be alive at that point.
         */
        private int HIDE_THRESHOLD = mActivity.get().getResources().getDimensionPixelOffset(R.dimen.size_tab_bar_height);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.canScrollVertically(1);
            }

            // Example: with a threshold of 150 and a distance of 100, dy = 80 gives 180, clamped
            // to 150 (bar fully hidden); a following dy = -200 gives -50, clamped to 0 (bar fully
            // shown).
            scrolledDistance += dy;

            if (scrolledDistance > HIDE_THRESHOLD) {
                scrolledDistance = HIDE_THRESHOLD;
            }

            if (scrolledDistance < 0) {
                scrolledDistance = 0;
            }

            onUpdateY(-scrolledDistance);

        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public abstract void onHide();

        public abstract void onShow();

        public abstract void onUpdateY(int y);
    }

    public void showViews(boolean isShow) {
        View toolbar = getToolbar();
        if(toolbar != null) {
            if (isShow) {
                toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            } else {
                // Moves the bar up by its full measured height.
                toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            }

            if (scrollListeners != null && !scrollListeners.isEmpty()) {
                for (HidingScrollListener listener : scrollListeners) {
                    listener.controlsVisible = isShow;
                    // Resetting the distance makes the next scroll measure from 0 again.
                    listener.scrolledDistance = 0;
                }
            }
        }
    }

}
