/*
 * ViewPager that sets its height to the natural height of its first child instead of using the
 * height its parent offers.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // With no children the height becomes exactly zero; only the first child is measured, so
        // the heights of other pages do not affect the result.
        if (getChildCount() > 0) {
            // The pager takes the height of its first child.
            View firstChild = getChildAt(0);
            // Measure the layout.
            firstChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = firstChild.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
