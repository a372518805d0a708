/*
 * A VideoView whose height is forced to the screen height minus the top title, the minimum comment
 * area, the bottom bar and the status bar. The width spec from the parent passes through
 * unchanged.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import jp.welvovan.smailee.R;

public class WBVideoCustomizeLayout extends VideoView {
    public WBVideoCustomizeLayout(Context context) {
        super(context);
    }

    public WBVideoCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBVideoCustomizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WBVideoCustomizeLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; if no such resource exists the id
        // is 0 and the height counts as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int topTitle = getResources().getDimensionPixelOffset(R.dimen.size_play_video_top_title);
        int minHeightComment = getResources().getDimensionPixelOffset(R.dimen.size_play_video_comment_min_height);
        int heightBottomBar = getResources().getDimensionPixelOffset(R.dimen.video_bottom_bar_size);
        int statusBarHeight = getStatusBarHeight();
        // A 2340px screen with a 150px title, 300px comment area, 168px bar and 96px status bar
        // gives 2340 − 150 − 300 − 168 − 96 = 1626px.
        int heightmeasure = getResources().getDisplayMetrics().heightPixels
            - topTitle
            - minHeightComment
            - heightBottomBar
            - statusBarHeight
            ;
        // EXACTLY replaces the parent's height constraint, so the view's height depends only on
        // the screen and these dimensions.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightmeasure, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
