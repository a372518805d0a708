/*
 * Draws a time-scale tick mark: a line along the bottom edge plus a vertical tick at the
 * horizontal centre, either full height or half height. The stroke width and colour come from
 * resources once in init, and the setter switches the tick length and redraws.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.welvovan.smailee.R;

public class WBTimeDurationView extends View {
    private Paint mPaint;
    private int mSizeTick;

    public WBTimeDurationView(Context context) {
        super(context);
        init();
    }

    public WBTimeDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WBTimeDurationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WBTimeDurationView(Context context, AttributeSet attrs, int defStyle, int defaultResId) {
        super(context, attrs, defStyle, defaultResId);
        init();
    }

    public void init() {
        // The tick dimension becomes the stroke width used for every line drawn.
        mSizeTick = getContext().getResources().getDimensionPixelSize(R.dimen.size_line_tick);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_time_duration));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mSizeTick);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Clears whatever was drawn before so the view keeps a transparent background behind the
        // lines.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 底の線
        canvas.drawLine(0, height, width, height, mPaint);
        // For a 40px tall view, the full grid line runs from y 40 to 0 and the short tick from y
        // 40 to 20.
        if (mIsDrawTimeGridLine) {
            canvas.drawLine(width / 2, height, width / 2, 0, mPaint);
        } else {
            canvas.drawLine(width / 2, height, width / 2, height / 2, mPaint);
        }
    }

    private boolean mIsDrawTimeGridLine = false;

    public boolean isIsDrawTimeGridLine() {
        return mIsDrawTimeGridLine;
    }

    public void setIsDrawTimeGridLine(boolean mIsDrawTimeGridLine) {
        this.mIsDrawTimeGridLine = mIsDrawTimeGridLine;
        // Redraws at once so the tick length changes without waiting for another layout pass.
        invalidate();
    }
}
