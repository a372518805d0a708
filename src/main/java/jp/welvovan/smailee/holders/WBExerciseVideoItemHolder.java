/*
 * Fills one video row in an exercise video list from a WBVideoModel and reports taps to an
 * optional callback. onBindHolder ignores any other data type. For a video it shows the duration,
 * description and formatted display date, the favourite icon, a thumbnail, and a type icon with a
 * category name. The thumbnail is loaded through the Glide helper from the remote URL, or from the
 * local path when there is none. InitHolder installs the row click listener, which reads the
 * callback at tap time, so setCallback may be called before or after it.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.helpers.WBGlideHelper;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.Utility;

public class WBExerciseVideoItemHolder extends WBBaseHolder {

    /**
     * mTvTitle is bound to the duration view and receives the duration text, not a title.
     */
    @BindView(R.id.duration)
    TextView mTvTitle;
    @BindView(R.id.time)
    TextView mTvTime;
    @BindView(R.id.tvCategoryName)
    TextView mTvCategoryName;
    /**
     * mTvComment shows the video's description.
     */
    @BindView(R.id.tv_time_total_ok)
    TextView mTvComment;
    @BindView(R.id.thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.iv_new_video)
    ImageView mNewVideo;
    @BindView(R.id.itemType)
    ImageView mImageType;

    @BindView(R.id.rl_root)
    RelativeLayout mRLLayoutRoot;
    @BindView(R.id.iv_thumbnail_mask)
    ImageView mIvMask;
    @BindView(R.id.wishImg)
    ImageView wishImage;

    private WBVideoModel mVideoModel;
    private ExerciseVideoCallBack mCallback;
    /**
     * Decides whether binding touches the recorded-OK mask. With TIME_LINE the mask keeps whatever
     * state the reused row view already had, so set this before binding.
     */
    protected VideoType mVideoType = VideoType.DEFAULT;

    public void setVideoType(VideoType mVideoType) {
        this.mVideoType = mVideoType;
    }

    public void setCallback(ExerciseVideoCallBack callback) {
        this.mCallback = callback;
    }

    /**
     * Built without a callback; taps do nothing until setCallback supplies one.
     */
    public WBExerciseVideoItemHolder(View v, WBAbstractActivity activity) {
        super(v, activity);
    }

    public WBExerciseVideoItemHolder(View v, WBAbstractActivity activity, ExerciseVideoCallBack callBack) {
        super(v, activity);
        this.mCallback = callBack;
    }

    @Override
    public void onBindHolder(Object data) {
        if (data instanceof WBVideoModel) {
            mVideoModel = (WBVideoModel) data;

            mTvTitle.setText(mVideoModel.getVideoStringDuration());
            mTvComment.setText(mVideoModel.getDescription());
            mTvTime.setText(Utility.getDateWithFormat(mVideoModel.getDisplayDate()));

            // Both branches set visibility, so a reused row never keeps the icon from an earlier
            // favourite.
            if (mVideoModel.getWishFlog()) {
                wishImage.setVisibility(View.VISIBLE);
                wishImage.setImageResource(R.drawable.okiniiri_on);
            } else {
                wishImage.setVisibility(View.GONE);
            }

            // Without extra info the row is treated as not recorded OK, as in the category branch
            // below.
            if (mVideoType == VideoType.DEFAULT)
                mIvMask.setVisibility(mVideoModel.getVideoExtraInfo() != null && mVideoModel.getVideoExtraInfo().isRecordOK() ? View.VISIBLE : View.GONE);

            // A null or empty remote thumbnail URL falls back to getUrlLocal.
            if (mVideoModel.getThumbailUrl() != null && !mVideoModel.getThumbailUrl().equals("")) {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getThumbailUrl());
            } else {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getUrlLocal());
            }

            // A row gets the exercise icon and its large-category name only when extra info is
            // present and its video type equals the fixed marker string. Every other row,
            // including rows without extra info, gets the free-type icon and an empty category,
            // which also clears text left by a reused view.
            if (mVideoModel.getVideoExtraInfo() != null && mVideoModel.getVideoExtraInfo().getVideoType().equals("参考")) {
                mImageType.setImageResource(R.drawable.ic_edit_video_exercise_type);
                mTvCategoryName.setText(mVideoModel.getVideoExtraInfo().getVideoCategoryLarge());
            } else {
                mTvCategoryName.setText("");
                mImageType.setImageResource(R.drawable.ic_edit_video_free_type);
            }
        }
    }

    @Override
    public void InitHolder(View binding) {
        mRLLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; with none set, taps are ignored, and so are taps on a row
                // whose position is pending.
                int position = getAdapterPosition();
                if (mCallback != null && position != RecyclerView.NO_POSITION)
                    mCallback.onClickAt(position);
            }
        });
    }

    /**
     * DEFAULT updates the recorded-OK mask on each bind; TIME_LINE skips it.
     */
    public enum VideoType {DEFAULT, TIME_LINE}

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ExerciseVideoCallBack {
        void onClickAt(int position);
    }
}
