/*
 * Backs a RecyclerView of videos that can be selected or marked for deletion, built on the hooks
 * of WBAbstractAdapter. Each row holder reports taps back through TopEditVideoCallback. The
 * adapter then flips the item's selected flag, or passes a delete request on to the
 * WBSelectedVideoCallBack set by setCallBack, if one is set. setDataAdapter replaces the list and
 * redraws. clearListSelection and the two getList methods read or rewrite flags held on the video
 * models themselves.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.holders.WBTopEditVideoItemHolder;
import jp.welvovan.smailee.interfaces.WBSelectedVideoCallBack;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class WBTopVideoEditListAdapter extends WBAbstractAdapter implements WBTopEditVideoItemHolder.TopEditVideoCallback  {
    private WBAbstractActivity mActivity;
    private WBSelectedVideoCallBack mCallBack;
    /**
     * Fixed at 2 and only reported through getMaxSelected.
     */
    private int mLimitSelectedItem = 2;
    public int getMaxSelected() {
        return mLimitSelectedItem;

    }
    public WBSelectedVideoCallBack getCallBack() {
        return mCallBack;
    }
    public void setCallBack(WBSelectedVideoCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public List<WBVideoModel> getVideoList() {
        return mVideoList;
    }



    private List<WBVideoModel> mVideoList = new ArrayList<>();



    public WBTopVideoEditListAdapter(WBAbstractActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected int setItemViewType(int position) {
        // All rows use the same layout, so a single view type is enough.
        return 0;
    }
    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_edit_list_row, parent, false);
        // The adapter passes itself as the holder's callback, which is how row taps reach
        // onSelectedAtItem and onSelectDeleteAtItem.
        return new WBTopEditVideoItemHolder(view,mActivity,this);
    }
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WBTopEditVideoItemHolder) {
            ((WBTopEditVideoItemHolder) holder).onBindHolder(mVideoList.get(position));
        }
    }
    @Override
    protected int setItemCount() {
        return mVideoList.size();
    }

    @Override
    public void onSelectedAtItem(WBVideoModel item) {



        // The flag flips before the listener runs, so the listener sees the new state; no redraw
        // is requested here.
        item.setIsSelected(!item.isSelected());
        if (mCallBack != null){
            mCallBack.onSelectedAtVideo(item);
        }
    }

    @Override
    public void onSelectDeleteAtItem(WBVideoModel item) {
        if (mCallBack != null){
            mCallBack.onDeleteVideoAt(item);
        }
    }

    /// selects and enables the videos in the list; the others are deselected and get the given enabled state
    public void clearListSelection(List<WBVideoModel> list, boolean isEnable) {
        for (WBVideoModel video: mVideoList) {
            // indexOf matches by equals. Example: with list [B] over videos [A, B, C] and isEnable
            // false, B ends selected and enabled, while A and C end deselected and disabled.
            if (list.indexOf(video) != -1){
                video.setIsSelected(true);
                video.setIsEnable(true);

            }
            else{
                video.setIsEnable(isEnable);
                video.setIsSelected(false);
            }
        }
    }
    public ArrayList<WBVideoModel> getListSelection() {

        ArrayList<WBVideoModel> mresult = new ArrayList<>();

        for (WBVideoModel video: mVideoList) {
            if (video.isSelected()){
                mresult.add(video);
            }
        }
        return mresult;

    }

    public ArrayList<WBVideoModel> getListDeleteSelection() {

        ArrayList<WBVideoModel> mresult = new ArrayList<>();

        for (WBVideoModel video: mVideoList) {
            // Reads the separate delete flag, not the selection flag, so this list and
            // getListSelection's list can differ.
            if (video.isIsSelectToDelete()){
                mresult.add(video);
            }
        }
        return mresult;

    }




    public void setDataAdapter(List<WBVideoModel> list){
        // Keeps the passed list itself, so later changes to it by the caller change what the rows
        // show after the next redraw.
        mVideoList = list;
        notifyDataSetChanged();
    }



}
