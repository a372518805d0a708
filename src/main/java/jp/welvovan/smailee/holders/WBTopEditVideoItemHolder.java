package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.helpers.WBGlideHelper;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.Utility;

/**
 * Video row of the "edit/join videos" list: thumbnail, duration, date, comment, type icon and
 * favourite mark, a check showing whether the video is picked for joining and a check marking it
 * for deletion. A tap on the row asks the callback to toggle the pick, unless the video is
 * disabled (the pick limit is reached); a tap on the delete check sets the video's delete flag
 * and reports it.
 */
public class WBTopEditVideoItemHolder extends WBBaseHolder {

    @BindView(R.id.rl_root)
    View mRoot;
    @BindView(R.id.thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.duration)
    TextView mTvDuration;
    @BindView(R.id.time)
    TextView mTvTime;
    @BindView(R.id.tvCategoryName)
    TextView mTvCategoryName;
    @BindView(R.id.tv_time_total_ok)
    TextView mTvComment;
    @BindView(R.id.itemType)
    ImageView mImageType;
    @BindView(R.id.wishImg)
    ImageView mWishImage;
    @BindView(R.id.chb_select)
    CheckBox mChbSelect;
    @BindView(R.id.chb_delete)
    CheckBox mChbDelete;

    private TopEditVideoCallback mCallback;
    private WBVideoModel mVideoModel;

    public WBTopEditVideoItemHolder(View itemView, WBAbstractActivity activity, TopEditVideoCallback callback) {
        super(itemView, activity);
        mCallback = callback;
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object data) {
        if (data instanceof WBVideoModel) {
            mVideoModel = (WBVideoModel) data;
            mTvDuration.setText(mVideoModel.getVideoStringDuration());
            mTvTime.setText(Utility.getDateWithFormat(mVideoModel.getDisplayDate()));
            mTvComment.setText(mVideoModel.getDescription());
            mWishImage.setVisibility(mVideoModel.getWishFlog() ? View.VISIBLE : View.GONE);
            if (mVideoModel.getThumbailUrl() != null && !mVideoModel.getThumbailUrl().equals("")) {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getThumbailUrl());
            } else {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getUrlLocal());
            }
            if (mVideoModel.getVideoExtraInfo() != null && "参考".equals(mVideoModel.getVideoExtraInfo().getVideoType())) {
                mImageType.setImageResource(R.drawable.ic_edit_video_exercise_type);
                mTvCategoryName.setText(mVideoModel.getVideoExtraInfo().getVideoCategoryLarge());
            } else {
                mImageType.setImageResource(R.drawable.ic_edit_video_free_type);
                mTvCategoryName.setText("");
            }
            mChbSelect.setChecked(mVideoModel.isSelected());
            mChbDelete.setChecked(mVideoModel.isIsSelectToDelete());
            // Videos that can't be picked any more are dimmed.
            mRoot.setAlpha(mVideoModel.isEnable() ? 1f : 0.4f);
        }
    }

    @OnClick(R.id.rl_root)
    void onSelect() {
        if (mCallback != null && mVideoModel != null && mVideoModel.isEnable()) {
            mCallback.onSelectedAtItem(mVideoModel);
        }
    }

    @OnClick(R.id.chb_delete)
    void onDeleteClick() {
        if (mVideoModel == null) {
            return;
        }
        // The click has already toggled the check, so its state is the new delete flag.
        mVideoModel.setIsSelectToDelete(mChbDelete.isChecked());
        if (mCallback != null) {
            mCallback.onSelectDeleteAtItem(mVideoModel);
        }
    }

    /**
     * Row actions, implemented by the list's adapter.
     */
    public interface TopEditVideoCallback {
        /** The row was tapped to pick or unpick the video. */
        void onSelectedAtItem(WBVideoModel item);

        /** The video's delete flag was changed. */
        void onSelectDeleteAtItem(WBVideoModel item);
    }
}
