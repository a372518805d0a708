/*
 * Lists timeline videos and, on a tap, records the video as seen in a local database, refreshes
 * its row and opens WBPlayVideoActivity. Each row holder extends WBExerciseVideoItemHolder, lets
 * the parent bind the common views, then sets the favourite icon and the new-video marker, and
 * registers itself as the parent's click callback. Replacing the list through setListVideo
 * triggers a full refresh.
 */
package jp.welvovan.smailee.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.database_model.WBNewVideoDBModel;
import jp.welvovan.smailee.database_model.WBNewVideoDBModelEntity;
import jp.welvovan.smailee.fragments.WBTimelineFragment;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class TimelineVideoAdapter extends RecyclerView.Adapter<TimelineVideoAdapter.TimeLineViewHolder> {

    public List<WBVideoModel> mVideoList;
    public boolean isDisableState;
    private WBTimelineFragment mFragment;
    private WBAbstractActivity mContent;

    /**
     * This form leaves the fragment null and the disable flag false.
     */
    public TimelineVideoAdapter(WBAbstractActivity ctx) {
        this.mVideoList = new ArrayList<>();
        this.mContent = ctx;
    }

    public TimelineVideoAdapter(WBAbstractActivity ctx, WBTimelineFragment aFragment, boolean aBool) {
        this.mVideoList = new ArrayList<>();
        this.mContent = ctx;
        this.mFragment = aFragment;
        this.isDisableState = aBool;

    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_list_row, parent, false);
        return new TimeLineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        holder.onBindView(mVideoList.get(position));
    }

    public void setListVideo(List<WBVideoModel> listVideo) {
        // The given list is kept by reference and every row rebinds.
        this.mVideoList = listVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    public class TimeLineViewHolder extends WBExerciseVideoItemHolder implements WBExerciseVideoItemHolder.ExerciseVideoCallBack {
        @BindView(R.id.iv_new_video)
        ImageView mNewVideo;

        @BindView(R.id.wishImg)
        ImageView wishImage;

        /**
         * Kept from the last bind so a click acts on the row's current video.
         */
        WBVideoModel mVideoModel;

        public TimeLineViewHolder(View itemView) {
            // The parent holder gets the outer activity; setCallback(this) makes its row clicks
            // arrive at onClickAt below.
            super(itemView, mContent);
            setCallback(this);
            mVideoType = VideoType.TIME_LINE;
        }

        @Override
        public void onClickAt(int position) {
            // Writing the entity with the flag true marks this video seen; notifying the row then
            // rebinds it, so onBindView reads isNewVideo again and updates the marker.
            WBNewVideoDBModelEntity entity = new WBNewVideoDBModelEntity(mVideoModel.getId(), mVideoModel.getDisplayDate(), true);
            WBNewVideoDBModel.getIns().writeToDb(entity);
            notifyItemChanged(getAdapterPosition());
            Bundle vBundle = new Bundle();
            // The played item is the video bound to this row, the same one recorded as seen.
            vBundle.putParcelable("VIDEO_OBJECT", mVideoModel);
            Intent intent = new Intent(mContent, WBPlayVideoActivity.class);
            intent.putExtras(vBundle);
            mContent.startActivity(intent);
        }

        public void onBindView(WBVideoModel aVideoModel) {
            // The parent binds first, so the icon settings below override its state.
            super.onBindHolder(aVideoModel);
            mVideoModel = aVideoModel;
            boolean isNew = WBNewVideoDBModel.getIns().isNewVideo(mVideoModel);
            // super.onBindHolder has already hidden the icon of a video that is not a favourite,
            // so a recycled row does not keep the on icon from an earlier favourite.
            if (mVideoModel.getWishFlog()) {
                wishImage.setImageDrawable(mContent.getApplicationContext().getDrawable(R.drawable.okiniiri_on));
            }

            // The marker shows newness through its selected state rather than through visibility.
            mNewVideo.setSelected(isNew);
        }
    }

}
