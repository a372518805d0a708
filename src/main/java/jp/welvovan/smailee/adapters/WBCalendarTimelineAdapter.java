/*
 * Feeds a calendar screen whose single list mixes a calendar block, a movie title, date memo rows
 * and video rows, with the load-more footer from WBAbstractAdapter. Each WBBaseObject in
 * mVideoList carries both the row type, used to pick the layout and holder, and the payload passed
 * to the holder's onBindHolder. Memo taps and taps on enabled videos are forwarded to the
 * ClickItemHospitalCallback; further pages are appended with addLoadMore.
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
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBCalendarMemoViewHolder;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder;
import jp.welvovan.smailee.holders.WBSimpleTitleViewHolder;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.interfaces.ClickItemHospitalCallback;
import jp.welvovan.smailee.interfaces.WBMemoCallBack;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class WBCalendarTimelineAdapter extends WBAbstractAdapter implements WBExerciseVideoItemHolder.ExerciseVideoCallBack {
    public static final int TYPE_CALENDAR = 0;
    public static final int TYPE_MOVIE_TITLE = 1;
    public static final int TYPE_CALENDAR_DATE_NOTE_INFO = 2;
    public static final int TYPE_CALENDAR_MOVIE = 3;
    /**
     * Public and kept by reference, so outside edits to it need an adapter notification.
     */
    public ArrayList<WBBaseObject> mVideoList;
    private WBAbstractActivity mActivity;
    private ClickItemHospitalCallback mCallBack;

    public WBCalendarTimelineAdapter(WBAbstractActivity activity, ClickItemHospitalCallback hospitalCallback) {
        this.mVideoList = new ArrayList<>();
        this.mActivity = activity;
        // Setting mInflater here is what lets setEnableLoadMore inflate the footer.
        this.mInflater = LayoutInflater.from(activity);
        mCallBack = hospitalCallback;
    }

    /**
     * This form sets no hospital callback, so onClickAt does nothing.
     */
    public WBCalendarTimelineAdapter(WBAbstractActivity activity, ArrayList<WBBaseObject> listVideo) {
        this.mVideoList = listVideo;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    public List<WBBaseObject> getVideoList() {
        return this.mVideoList;
    }

    public void setData(ArrayList<WBBaseObject> videos) {
        this.mVideoList = videos;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CALENDAR:
                View viewCalendar = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_calendar, parent, false);
                holder = new WBViewOnlyItemHolder(viewCalendar);
                break;

            case TYPE_MOVIE_TITLE:
                View viewTitle = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_calendar_video_title, parent, false);
                holder = new WBSimpleTitleViewHolder(viewTitle);
                break;

            case TYPE_CALENDAR_DATE_NOTE_INFO:
                View viewDateCalendar = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_calendar_item_info, parent, false);
                holder = new WBCalendarMemoViewHolder(viewDateCalendar, new WBMemoCallBack() {
                    @Override
                    public void onMemoClick(WBHospitalSettingDay hospitalSettingDay) {
                        mCallBack.onClickMemoItem(hospitalSettingDay);
                    }
                });
                break;
            // TYPE_CALENDAR_MOVIE and any type not matched above land here.
            default:
                // layout_video_list_row - cell view of movie

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_video_list_row, parent, false);
                // The adapter is the click callback, so video taps arrive at onClickAt with the
                // row position.
                holder = new WBExerciseVideoItemHolder(v, mActivity, this);
                ((WBExerciseVideoItemHolder) holder).setVideoType(WBExerciseVideoItemHolder.VideoType.TIME_LINE);

        }
        return holder;
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows bound here are kept out of RecyclerView's recycle pool, so a holder is not reused
        // for another item.
        holder.setIsRecyclable(false);
        // Only WBBaseHolder rows get data, and what they get is the item's payload, not the
        // WBBaseObject itself.
        if (holder instanceof WBBaseHolder) {
            ((WBBaseHolder) holder).onBindHolder(mVideoList.get(position).getObject());
        }
    }

    @Override
    protected int setItemCount() {
        return mVideoList.size();
    }

    @Override
    protected int setItemViewType(int position) {
        // An item whose type is none of the constants above gets a video row.
        return mVideoList.get(position).getType();
    }

    @Override
    public void onClickAt(int position) {
        WBBaseObject object = mVideoList.get(position);
        // Taps on rows whose payload is not a WBVideoModel, and on disabled videos, are dropped.
        if (mCallBack != null && object.getObject() instanceof WBVideoModel) {
            WBVideoModel model = (WBVideoModel) object.getObject();
            if (!model.isEnable()) {
                return;
            }
            mCallBack.onClickVideoItem((WBVideoModel) object.getObject());
        }
    }

    public void addLoadMore(List<WBBaseObject> listMovies) {
        int curSize = mVideoList.size();
        // addAll changes the held list, which may be the list a caller passed to setData.
        mVideoList.addAll(listMovies);
        // From an empty list a full refresh is used; otherwise only the new range is announced,
        // e.g. 10 items plus 5 gives notifyItemRangeInserted(10, 5).
        if (curSize == 0) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(curSize, listMovies.size());
    }
}
