/*
 * Relative layout that takes its height spec from its width spec, so it is laid out square
 * whenever the width is given exactly.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WBSquareView extends RelativeLayout {
    public WBSquareView(Context context) {
        super(context);
    }

    public WBSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WBSquareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The incoming height spec is ignored; for a width spec of exactly 120 pixels the view
     * measures 120 by 120.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width as height to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
