/*
 * Shows a single-type list of videos for trimming. Each row is bound with its video and with that
 * video's list of trim times, stored in a map keyed by video id. Each video put in through
 * setVideoData or addVideoData gets a fresh empty trim list, and the map is handed out so the
 * screen can read the results.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBTrimVideoActivity;
import jp.welvovan.smailee.holders.WBEditVideoItemHolder;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.VideoTrimTime;

public class WBEditVideoAdapter extends WBAbstractAdapter
{
  private WBAbstractActivity mActivity;
  private LayoutInflater mInflater;
  private ArrayList<WBVideoModel> mListVideo;
  private WBEditVideoItemHolder.EditCallback mCallback;
  /**
   * Keyed by video id. Entries are added but never removed here, so ids from earlier lists stay in
   * the map.
   */
  private HashMap<String, ArrayList<VideoTrimTime>> mMapVideoTrim;
  
  public WBEditVideoAdapter(WBTrimVideoActivity activity, WBEditVideoItemHolder.EditCallback callback)
  {
    mActivity = activity;
    mInflater = LayoutInflater.from(mActivity);
    mListVideo = new ArrayList<WBVideoModel>();
    mMapVideoTrim = new HashMap<String, ArrayList<VideoTrimTime>>();
    mCallback = callback;
  }
  
  @Override
  protected int setItemViewType(int position)
  {
    return 0;
  }
  
  @Override
  protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent,
      int viewType)
  {
    View mainLayout = mInflater.inflate(R.layout.layout_item_edit_video, parent, false);
    return new WBEditVideoItemHolder(mainLayout, mActivity, mCallback);
  }
  
  @Override
  protected void onBindHolder(RecyclerView.ViewHolder holder, int pos)
  {
    if (holder instanceof WBEditVideoItemHolder)
    {
      WBVideoModel video = mListVideo.get(pos);
      ((WBEditVideoItemHolder) holder).onBindEditVideoHolder(video, mMapVideoTrim.get(video.getId()));
    }
  }
  
  @Override
  protected int setItemCount()
  {
    return mListVideo.size();
  }
  
  public void setVideoData(ArrayList<WBVideoModel> list)
  {
    // Keeps the caller's list itself, so later addVideoData calls also append to that list. A
    // repeated id gets a single, reset trim entry.
    mListVideo = list;
    for (WBVideoModel model : mListVideo)
    {
      mMapVideoTrim.put(model.getId(), new ArrayList<VideoTrimTime>());
    }
    
    notifyDataSetChanged();
  }
  
  public void addVideoData(WBVideoModel video)
  {
    // Nothing is notified here, so the caller must refresh the list to show the new row.
    mListVideo.add(video);
    mMapVideoTrim.put(video.getId(), new ArrayList<VideoTrimTime>());
  }
  
  public void resetSelection()
  {
    
  }
  
  public HashMap<String, ArrayList<VideoTrimTime>> getMapVideoTrim()
  {
    return mMapVideoTrim;
  }
}
