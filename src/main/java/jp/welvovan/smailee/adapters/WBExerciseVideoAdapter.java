/*
 * Shows a list of videos. A tap on an enabled row records it in the database, rebinds that row and
 * opens the player with the video. addLoadMore appends further pages while skipping videos already
 * present.
 */
package jp.welvovan.smailee.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.database_model.WBNewVideoDBModel;
import jp.welvovan.smailee.database_model.WBNewVideoDBModelEntity;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class WBExerciseVideoAdapter extends WBAbstractAdapter implements
        WBExerciseVideoItemHolder.ExerciseVideoCallBack {
    /**
     * Public and shared with the caller when passed to the constructor or setVideoList, so changes
     * on either side show in both.
     */
    public List<WBVideoModel> mVideoList;
    private WBAbstractActivity mActivity;

    public WBExerciseVideoAdapter(WBAbstractActivity activity) {
        mVideoList = new ArrayList<>();
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    public WBExerciseVideoAdapter(WBAbstractActivity activity, List<WBVideoModel> videoList) {
        mVideoList = videoList;
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);

    }

    public List<WBVideoModel> getVideoList() {
        return mVideoList;
    }

    public void setVideoList(List<WBVideoModel> videoList) {
        mVideoList = videoList;
        notifyDataSetChanged();
    }

    @Override
    protected int setItemViewType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_row, parent, false);
        return new WBExerciseVideoItemHolder(mainLayout, mActivity, this);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof WBExerciseVideoItemHolder) {
            WBVideoModel model = mVideoList.get(pos);
            ((WBExerciseVideoItemHolder) holder).onBindHolder(model);
        }
    }

    @Override
    protected int setItemCount() {
        return mVideoList.size();
    }

    @Override
    public void onClickAt(int pos) {
        WBVideoModel model = mVideoList.get(pos);
        // Disabled videos ignore taps: nothing is written and the player does not open.
        if (!model.isEnable()) {
            return;
        }
        // Write to db
        WBNewVideoDBModelEntity entity = new WBNewVideoDBModelEntity(model.getId(), model.getDisplayDate(), true);
        WBNewVideoDBModel.getIns().writeToDb(entity);

        notifyItemChanged(pos);

        // open the video player
        Bundle bundle = new Bundle();
        // The player receives the whole model as a parcelable under this key.
        bundle.putParcelable("VIDEO_OBJECT", mVideoList.get(pos));
        Intent intent = new Intent(mActivity, WBPlayVideoActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    public void addLoadMore(List<WBVideoModel> videoList) {
        int start = mVideoList.size();
        //Preventing duplicates
        for (WBVideoModel model : videoList) {
            // Uses equals, and the list grows as the loop runs, so repeats inside the incoming
            // page are skipped too.
            if (!mVideoList.contains(model))
                mVideoList.add(model);
        }
        // Example: 10 videos, an incoming page of 5 with 2 already present gives 3 appended and
        // notifyItemRangeInserted(10, 3); with no new videos the count is 0.
        notifyItemRangeInserted(start, mVideoList.size() - start);
    }

    public void removeVideo() {
        // Replaces the list with an empty one without notifying, so the caller must refresh the
        // view.
        mVideoList = new ArrayList<>();
    }
}
