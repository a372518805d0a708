package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFingersDrawActivity;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.utils.DrawUtils;

/**
 * Connect-the-dots surface of the fingers game, laid over the host WBFingersDrawActivity's picture.
 * It shows the current shape's numbered dots (from DrawUtils, in shuffled order), the lines between
 * the dots reached so far and the finger's trace. While the host's play timer runs, a touch starts
 * the path; reaching the next dot in order advances the host's picture, and the last dot records
 * the illustration in WBGameFingersModel and moves to the next shape. The length of everything
 * traced is summed and returned in cm.
 */
public class WBConnectDotView extends View {

    private static final float DOT_RADIUS_DP = 14f;
    private static final float HIT_RADIUS_DP = 30f;
    private static final float NUMBER_TEXT_SP = 14f;
    private static final float LINE_WIDTH_DP = 4f;
    private static final double CM_PER_INCH = 2.54;

    private List<Point> mPoints = new ArrayList<>();
    private List<Integer> mShapeNumbers;
    private int mShapeIndex;
    /** Dots of the current shape reached so far; the next dot to reach has this index. */
    private int mReachedCount;
    private boolean mPathStarted;
    private final Path mFingerPath = new Path();
    private float mLastX;
    private float mLastY;
    private double mSumDistancePx;

    private float mDotRadius;
    private float mHitRadius;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mReachedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNextDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WBConnectDotView(Context context) {
        super(context);
        init(context);
    }

    public WBConnectDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WBConnectDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_RADIUS_DP, metrics);
        mHitRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HIT_RADIUS_DP, metrics);
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_WIDTH_DP, metrics);

        mDotPaint.setColor(ContextCompat.getColor(context, R.color.color_text_gray));
        mReachedDotPaint.setColor(ContextCompat.getColor(context, R.color.color_blue_default));
        mNextDotPaint.setColor(ContextCompat.getColor(context, R.color.color_red));

        mNumberPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mNumberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, NUMBER_TEXT_SP, metrics));
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mNumberPaint.setFakeBoldText(true);

        mLinePaint.setColor(ContextCompat.getColor(context, R.color.color_blue_default));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(lineWidth);

        mFingerPaint.setColor(ContextCompat.getColor(context, R.color.color_red));
        mFingerPaint.setStyle(Paint.Style.STROKE);
        mFingerPaint.setStrokeWidth(lineWidth);
        mFingerPaint.setStrokeJoin(Paint.Join.ROUND);
        mFingerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * FIRST_TIME shuffles the twelve shapes and shows the first; NEXT_IMAGE clears the host's
     * picture and shows the next shape (reshuffling after the twelfth); NEXT_PATH shows the
     * picture for the dots reached so far; COMPLETE_PATH records the finished shape and goes on
     * to the next.
     */
    public void drawImage(WBGameEnum.OrderDraw orderDraw) {
        WBFingersDrawActivity host = (WBFingersDrawActivity) getContext();
        switch (orderDraw) {
            case FIRST_TIME:
                mShapeNumbers = DrawUtils.getShuffleNumber();
                mShapeIndex = 0;
                startShape(host);
                break;
            case NEXT_IMAGE:
                mShapeIndex++;
                if (mShapeIndex >= mShapeNumbers.size()) {
                    mShapeNumbers = DrawUtils.getShuffleNumber();
                    mShapeIndex = 0;
                }
                host.clearImage();
                startShape(host);
                break;
            case NEXT_PATH:
                host.orderDrawImage(getShapeNumber(), mReachedCount);
                break;
            case COMPLETE_PATH:
                WBGameFingersModel.getInstance().setIllustNumber(getShapeNumber());
                drawImage(WBGameEnum.OrderDraw.NEXT_IMAGE);
                break;
        }
        invalidate();
    }

    public void setPathStarted(boolean pathStarted) {
        mPathStarted = pathStarted;
    }

    /**
     * Length of the finger's trace over the whole play, in cm (px / (xdpi / 2.54)).
     */
    public double getSumDistance() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return mSumDistancePx / (metrics.xdpi / CM_PER_INCH);
    }

    /**
     * Called by DrawUtils with the shape's dots in drawing order, in this view's pixels.
     */
    public void setPoints(List<Point> points) {
        mPoints = points;
        invalidate();
    }

    private int getShapeNumber() {
        return mShapeNumbers.get(mShapeIndex);
    }

    private void startShape(WBFingersDrawActivity host) {
        mReachedCount = 0;
        mFingerPath.reset();
        // A finger still down keeps drawing onto the new shape.
        if (mPathStarted) {
            mFingerPath.moveTo(mLastX, mLastY);
        }
        DrawUtils.randomSelectShape(getContext(), this, getShapeNumber());
        host.orderDrawImage(getShapeNumber(), mReachedCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches count only while the host's play timer runs (not during the countdown or after
        // an interruption).
        if (!WBGameFingersModel.getInstance().getCountState()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPathStarted(true);
                mLastX = event.getX();
                mLastY = event.getY();
                mFingerPath.moveTo(mLastX, mLastY);
                checkReached(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPathStarted) {
                    break;
                }
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addTracePoint(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addTracePoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPathStarted(false);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addTracePoint(float x, float y) {
        mSumDistancePx += Math.hypot(x - mLastX, y - mLastY);
        mFingerPath.lineTo(x, y);
        mLastX = x;
        mLastY = y;
        checkReached(x, y);
    }

    private void checkReached(float x, float y) {
        if (mReachedCount >= mPoints.size()) {
            return;
        }
        Point next = mPoints.get(mReachedCount);
        if (Math.hypot(x - next.x, y - next.y) > mHitRadius) {
            return;
        }
        mReachedCount++;
        if (mReachedCount == mPoints.size()) {
            drawImage(WBGameEnum.OrderDraw.COMPLETE_PATH);
        } else {
            drawImage(WBGameEnum.OrderDraw.NEXT_PATH);
        }
    }

    /**
     * Most shapes end on (or next to) their first dot to close the outline; that closing dot is
     * drawn only once it is the next to reach, and gets no number of its own.
     */
    private boolean isClosingPoint(int index) {
        if (index == 0 || index != mPoints.size() - 1) {
            return false;
        }
        Point first = mPoints.get(0);
        Point last = mPoints.get(index);
        return Math.hypot(first.x - last.x, first.y - last.y) <= mDotRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 1; i < mReachedCount; i++) {
            Point from = mPoints.get(i - 1);
            Point to = mPoints.get(i);
            canvas.drawLine(from.x, from.y, to.x, to.y, mLinePaint);
        }

        canvas.drawPath(mFingerPath, mFingerPaint);

        for (int i = 0; i < mPoints.size(); i++) {
            if (isClosingPoint(i) && i != mReachedCount) {
                continue;
            }
            Paint paint = mDotPaint;
            if (i < mReachedCount) {
                paint = mReachedDotPaint;
            } else if (i == mReachedCount) {
                paint = mNextDotPaint;
            }
            Point point = mPoints.get(i);
            canvas.drawCircle(point.x, point.y, mDotRadius, paint);
        }

        float textOffset = (mNumberPaint.descent() + mNumberPaint.ascent()) / 2;
        for (int i = 0; i < mPoints.size(); i++) {
            if (isClosingPoint(i)) {
                continue;
            }
            Point point = mPoints.get(i);
            canvas.drawText(String.valueOf(i + 1), point.x, point.y - textOffset, mNumberPaint);
        }
    }
}
