/*
 * A ViewPager that ignores touch input unless paging is enabled. Disabled touch and intercept
 * return false, so swipes never reach the pager logic.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class WBUnSwipeViewpager extends ViewPager {
    /**
     * False by default in both constructors.
     */
    private boolean mEnable;

    public WBUnSwipeViewpager(Context context) {
        super(context);
    }

    public WBUnSwipeViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mEnable = false;
    }

    public void setPagingEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (this.mEnable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.mEnable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override public boolean canScrollHorizontally(int direction) {
        // Always reports no horizontal scroll, whatever the paging flag is, so callers checking
        // scrollability treat the pager as fixed.
        return false;
    }
}
