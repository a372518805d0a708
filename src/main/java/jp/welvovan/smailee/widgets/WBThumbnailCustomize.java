/*
 * An image view that shades its whole area with a translucent black rectangle unless the flag is
 * set. The timeline strip uses it for each thumbnail, setting the flag when a thumbnail is tapped
 * so selected thumbnails appear bright and the rest dimmed.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WBThumbnailCustomize extends AppCompatImageView {
    private boolean mIsEnable = false;

    public WBThumbnailCustomize(Context context) {
        super(context);
    }

    public WBThumbnailCustomize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBThumbnailCustomize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is drawn when the flag is false, which is the default, so a new thumbnail
        // starts shaded.
        if (!mIsEnable) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.BLACK);
            // Alpha 90 out of 255 makes the black about 35% opaque, so the image stays visible
            // beneath.
            p.setAlpha(90);
            canvas.drawRect(0, 0, getWidth(), getHeight(), p);
        }
    }

    public boolean isDrawRestangle() {
        return mIsEnable;
    }

    /**
     * Does not invalidate, so callers must redraw the view themselves for the change to show, as
     * the timeline's click handler does.
     */
    public void setDrawRestangle(boolean isEnable) {
        this.mIsEnable = isEnable;
    }
}
