/*
 * Builds a horizontal strip of square video thumbnails. setVideo clears the strip, reads the
 * duration and starts a background task that samples up to 60 frames. The task hands each frame to
 * the UI thread, which appends it as a tappable thumbnail. Styled attributes can split the video
 * into several equal parts, so each strip covers one part. Each load captures its own retriever
 * and releases it when it ends, while a newer load cancels the one still running.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.welvovan.smailee.R;

public class WBTimeLineView extends LinearLayout {
    /**
     * Number of thumbnails per strip, which is also the number of frames sampled per part.
     */
    private int MAX_NUM = 60;
    /**
     * Side length of each square thumbnail in pixels.
     */
    private int mHeightView;
    private MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Zero-based index of the part this strip shows.
     */
    private int mStartFromPos = 0;
    /**
     * How many equal parts the video's duration is split into.
     */
    private int mTotalSplidPath = 2;
    private LayoutInflater mInflater;
    private long mVideoLengthInMs = 0;
    private Uri mVideoUri;
    private ImageAsyncTask mThumbnailLoading;

    /**
     * Every constructor runs init; without attrs the split count is 1 and the strip shows part 0,
     * while the attrs constructors read the styleable values.
     */
    public WBTimeLineView(Context context) {
        this(context, null, 0, 0);
    }

    public WBTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public WBTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public WBTimeLineView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        mHeightView = getContext().getResources().getDimensionPixelOffset(R.dimen.video_frames_height);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        if (attrs != null) {
            TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.WBTimeLineView, defStyleAttr, 0);
            // Indexes 1 and 0 are positions in the styleable array, so they must match the order
            // of its attributes; the defaults give one part starting at part 0.
            mTotalSplidPath = typedArray.getInteger(1, 1);
            mStartFromPos = typedArray.getInteger(0, 0);
            typedArray.recycle();
        } else {
            mTotalSplidPath = 1;
            mStartFromPos = 0;
        }
    }

    /**
     * Fills the strip with 60 placeholder icons without touching any video.
     */
    public void viewDummyData() {
        for (int i = 0; i < MAX_NUM; i++) {
            addThumbnailView(null);
        }
    }

    /**
     * The full strip width: with 48px thumbnails, 60 × 48 = 2880px.
     */
    private int getSizeView() {
        return MAX_NUM * mHeightView;
    }

    /**
     * Scales to fit the requested box while keeping aspect ratio; a box that is not wider than
     * tall keeps the width and derives the height. A 1920x1080 frame in a 48x48 box becomes 48x27.
     * A non-positive target size returns the bitmap unscaled.
     */
    private static Bitmap resizeBitmapFollowRatio(Bitmap b, int widthDesired, int heightDesired) {
        if (heightDesired > 0 && widthDesired > 0) {
            float ratioWidthHeight = (((float) b.getWidth()) / ((float) b.getHeight()));
            float ratioReySx = ((float) widthDesired) / heightDesired;
            if (ratioReySx > 1) {
                widthDesired = (int) (heightDesired * ratioWidthHeight);
            } else {
                heightDesired = (int) (widthDesired / ratioWidthHeight);
            }
            b = Bitmap.createScaledBitmap(b, widthDesired, heightDesired, true);
        }
        return b;
    }

    public void setVideo(Uri videoUri) {
        // Old thumbnails are removed first so the new load appends to an empty strip.
        removeAllViews();
        mVideoUri = videoUri;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(getContext(), mVideoUri);
        String durationMeta = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Turns the millisecond duration into microseconds, the unit getFrameAtTime expects,
        // despite the field name. Missing duration metadata gives 0.
        mVideoLengthInMs = durationMeta == null ? 0 : Integer.parseInt(durationMeta) * 1000L;//Milliseconds to microseconds
        startGetThumbnail();
    }

    /**
     * Uses the caller's retriever for the duration and the thumbnails; the load releases it when
     * done.
     */
    public void setVideo(MediaMetadataRetriever m, Uri videoUri) {
        removeAllViews();
        mVideoUri = videoUri;
        mediaMetadataRetriever = m;
        String durationMeta = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mVideoLengthInMs = durationMeta == null ? 0 : Integer.parseInt(durationMeta) * 1000L;//Milliseconds to microseconds
        startGetThumbnail();
    }

    public void startGetThumbnail() {
        // If the old task shares the current retriever, it returns on cancel without releasing,
        // leaving the release to the new task.
        if (mThumbnailLoading != null && mThumbnailLoading.getStatus() == AsyncTask.Status.RUNNING) {
            mThumbnailLoading.cancel(true);
        }
        // An AsyncTask can only be executed once, so each load gets a new task
        mThumbnailLoading = new ImageAsyncTask();
        mThumbnailLoading.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class ImageAsyncTask extends AsyncTask<Integer, Bitmap, Integer> {
        /**
         * Captured when the task is constructed, so the task keeps its own retriever even after
         * setVideo swaps the field.
         */
        private final MediaMetadataRetriever mRetriever = mediaMetadataRetriever;

        @Override protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }

        /**
         * Runs on the UI thread, appending frames in the order they were published.
         */
        @Override protected void onProgressUpdate(Bitmap... values) {
            addThumbnailView(values[0]);
            super.onProgressUpdate(values);
        }

        @Override protected Integer doInBackground(Integer... params) {
            // Sample spacing in microseconds: a 120 s video gives 120,000,000 / 60 = 2,000,000,
            // one frame every 2 s; split into 2 parts it is 1,000,000. A zero duration samples
            // every frame at time 0.
            long framePerSec =  mVideoLengthInMs / MAX_NUM;
            if(mTotalSplidPath > 1) {
                framePerSec = mVideoLengthInMs / (mTotalSplidPath * MAX_NUM);
            }

            // Covers indices [pos × 60, pos × 60 + 60), so with 2 parts, part 1 samples 60 s to
            // 119 s of the 120 s video.
            for (int i = (mStartFromPos * MAX_NUM); i < (MAX_NUM + (mStartFromPos * MAX_NUM)); i++) {
                // A cancelled task releases its retriever only when a newer load has replaced it.
                if(isCancelled()) {
                    if (mRetriever == mediaMetadataRetriever) {
                        return null;
                    }
                    break;
                }
                // The closest sync frame may be the same for nearby times, so thumbnails can
                // repeat.
                Bitmap bmFrame = mRetriever.getFrameAtTime(i * framePerSec,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames the retriever cannot produce are skipped, so the strip may hold fewer
                // than 60 thumbnails.
                if (bmFrame != null) {
                    bmFrame = resizeBitmapFollowRatio(bmFrame, mHeightView, mHeightView);
                    publishProgress(bmFrame);
                }
            }
            try {
                mRetriever.release();
            } catch (java.io.IOException ignored) {
                // SDK 29 on declares the exception; nothing is left to release.
            }
            return null;
        }

        @Override protected void onCancelled(Integer integer) {
            super.onCancelled(integer);
        }
    }

    /**
     * Each thumbnail is a square of the strip's height; a null bitmap shows the launcher icon
     * instead.
     */
    private void addThumbnailView(Bitmap bm) {
        LayoutParams params = new LayoutParams(mHeightView, mHeightView);
        WBThumbnailCustomize iv = new WBThumbnailCustomize(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bm == null) {
            iv.setImageResource(R.mipmap.ic_launcher);
        } else {
            iv.setImageBitmap(bm);
        }
        iv.setLayoutParams(params);
        iv.setBackgroundColor(Color.CYAN);
        iv.setOnClickListener(new OnClickListener() {
            // Tapping toggles selection and clears the dimming overlay on selected thumbnails; the
            // explicit invalidate is needed because the overlay setter does not redraw.
            @Override public void onClick(View v) {
                boolean isSelect = v.isSelected();
                isSelect = !isSelect;
                v.setSelected(isSelect);
                iv.setDrawRestangle(isSelect);
                iv.invalidate();
            }
        });
        addView(iv);
        invalidate();
        // Each append requests layout so the new child gets measured and placed.
        requestLayout();
    }
}
