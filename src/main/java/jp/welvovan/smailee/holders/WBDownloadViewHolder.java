/*
 * Row of the download management list showing a video's thumbnail, texts and a delete checkbox.
 * setVideoModel supplies the model the row acts on. A tap on the root reports that model as
 * selected, and a user toggle of the checkbox marks it for deletion, tints the box and reports it
 * to the callback. The model is stored per row, so binding a new item means calling setVideoModel
 * again.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBDownloadManagementActivity;
import jp.welvovan.smailee.interfaces.WBSelectedVideoCallBack;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class WBDownloadViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.duration)
    public TextView mTvTitle;
    @BindView(R.id.time)
    public TextView mTvTime;

    @BindView(R.id.tvCategoryName)
    public TextView mTvCategoryName;

    @BindView(R.id.tv_time_total_ok)
    public TextView mTvComment;

    @BindView(R.id.thumbnail)
    public ImageView mIvThumbnail;

    @BindView(R.id.rl_root)
    public RelativeLayout mRLLayoutRoot;

    @BindView(R.id.iv_thumbnail_mask)
    public ImageView mIvMask;

    @BindView(R.id.iv_new_video)
    public ImageView mNewVideo;

    @BindView(R.id.itemType)
    public ImageView mImageType;

    @BindView(R.id.wishImg)
    public ImageView wishImage;

    @BindView(R.id.chb_delete)
    public CompoundButton mLnDeleted;

    /**
     * Uses WBExerciseVideoItemHolder's VideoType and starts at DEFAULT.
     */
    public WBExerciseVideoItemHolder.VideoType mVideoType = WBExerciseVideoItemHolder.VideoType.DEFAULT;

    private WBVideoModel mVideoModel ;
    private WBSelectedVideoCallBack mCallBack;
    private WBDownloadManagementActivity mActivity;

    public void setVideoModel(WBVideoModel mVideoModel) {
        this.mVideoModel = mVideoModel;
    }

    @OnClick(R.id.rl_root)
    void onSelect(){
        // Reports whichever model was last passed to setVideoModel.
        mCallBack.onSelectedAtVideo(mVideoModel);
    }
    @OnCheckedChanged(R.id.chb_delete)
    void onCheckChange(CompoundButton rootView, boolean isChecked){
        // isPressed is true only for a change made by the user's touch, so setChecked calls made
        // while binding a recycled row do not change the model or fire the callback.
        if(rootView.isPressed()){
            mVideoModel.setIsSelectToDelete(isChecked);
            mLnDeleted
                    .setBackgroundColor(ContextCompat.getColor(mActivity, isChecked ? R.color.color_light_green : android.R.color.transparent));
            if(mCallBack != null){
                // The callback fires on both checking and unchecking, after the model's delete
                // flag has already been updated.
                mCallBack.onDeleteVideoAt(mVideoModel);
            }
        }
    }


    public WBDownloadViewHolder(View itemView, WBDownloadManagementActivity activity, WBSelectedVideoCallBack callBack) {
        super(itemView);
        mCallBack = callBack;
        mActivity = activity;
        // The handlers read mActivity and mCallBack only when events arrive, so assigning them
        // before binding keeps them ready.
        ButterKnife.bind(this, itemView);
    }

    public enum VideoType {
        DEFAULT, TIME_LINE
    }
}
