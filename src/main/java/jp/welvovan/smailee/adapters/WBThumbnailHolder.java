/*
 * Binds one thumbnail row: the picture, its 1-based index, an elapsed-time label and grid line on
 * some indices, and a dimming overlay when the item is selected. A tap on the picture flips the
 * model's selection flag. When the item becomes selected, the tap also reports its adapter
 * position and model to the callback. The bound model is kept in mBitMapObject so the click
 * listener acts on whichever item is currently shown.
 */
package jp.welvovan.smailee.adapters;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.concurrent.TimeUnit;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.response_models.WBBitMapObject;
import jp.welvovan.smailee.widgets.WBTimeDurationView;

/**
 * Title : WBThumbnailHolder
 * Description: Thumbnail holder for source video list
 */
public class WBThumbnailHolder extends WBBaseHolder {

    @BindView(R.id.iv_thumbnail)
    ImageView mIvThumbnail;

    @BindView(R.id.tv_pos)
    TextView mTvPos;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    @BindView(R.id.v_alpha)
    View mViewAlpha;

    @BindView(R.id.v_time_duration)
    WBTimeDurationView mViewTimeDuration;

    private ThumbnailCallback mCallback;
    private WBBitMapObject mBitMapObject;

    /**
     * Constructor
     *
     * @param view     item view
     * @param callback callback
     */
    public WBThumbnailHolder(View view, ThumbnailCallback callback) {
        super(view);
        this.mCallback = callback;
    }

    /**
     * Constructor
     *
     * @param view item view
     */
    public WBThumbnailHolder(View view) {
        // This constructor leaves mCallback null.
        super(view);

    }

    @Override
    public void onBindHolder(Object object) {
        //Bind data to view
        if (object instanceof WBBitMapObject) {
            this.mBitMapObject = (WBBitMapObject) object;
            mIvThumbnail.setImageBitmap(mBitMapObject.getBitmap());
            int position = getAdapterPosition();
            // Converted to 1-based so that the first thumbnail reads 1.
            position++;
            mTvPos.setText("" + position);

            // Labels index 1 and every multiple of 5 (1, 5, 10, 15 and so on). Every other row
            // gets an empty label and no grid line.
            if ((position % 5 == 0 && position > 5) || position == 5 || position == 1) {

                if (position == 1) {
                    // Index 1 is shown as time zero, so the first label reads 00:00.
                    position = 0;
                }

                // Each index counts as one second: index 10 gives 10000 ms, which is 10 seconds,
                // formatted as 00:10.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(position * 1000);
                mTvDuration.setText(DateUtils.formatElapsedTime(seconds));
                mViewTimeDuration.setIsDrawTimeGridLine(true);
            } else {
                mTvDuration.setText("");
                mViewTimeDuration.setIsDrawTimeGridLine(false);
            }
            mViewAlpha.setVisibility((mBitMapObject.isIsSelected()) ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    public void InitHolder(View view) {
        mIvThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the view's own selected state, and only the
                // model's flag is written here.
                boolean isSelected = !v.isSelected();
                mBitMapObject.setIsSelected(isSelected);

                if (isSelected)
                    mCallback.onClickAtThumbnail(getAdapterPosition(), mBitMapObject);
            }
        });
    }

    /**
     * Title: callback after thumbnail view was clicked
     */
    public interface ThumbnailCallback {
        /**
         * onClickAtThumbnail when click at thumbnail
         *
         * @param position position of the clicked thumbnail
         * @param bitMapObject
         */
        void onClickAtThumbnail(int position, WBBitMapObject bitMapObject);
    }

}
