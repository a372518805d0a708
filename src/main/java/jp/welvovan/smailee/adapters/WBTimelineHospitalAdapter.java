/*
 * Builds the hospital timeline list from WBBaseObject entries, each carrying a view type and a
 * payload. The stored type picks the layout and holder, and binding hands the payload to any
 * WBBaseHolder. Movie clicks come back through onClickAt and memo taps through onMemoClick, and
 * both are forwarded to the ClickItemHospitalCallback. addLoadMore merges paged data: it places a
 * month batch by its date header and removes duplicate movies that lack a download URL. It then
 * picks either a full refresh or a range insertion.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder;
import jp.welvovan.smailee.holders.WBHospitalNoteViewHolder;
import jp.welvovan.smailee.holders.WBShortScheduleInfoViewHolder;
import jp.welvovan.smailee.holders.WBSimpleTitleViewHolder;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.interfaces.ClickItemHospitalCallback;
import jp.welvovan.smailee.interfaces.WBMemoCallBack;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Title : WBTimelineHospitalAdapter
 * Description: Adapter for Hospital Time Line
 */
public class WBTimelineHospitalAdapter extends WBAbstractAdapter implements WBExerciseVideoItemHolder.ExerciseVideoCallBack, WBMemoCallBack {

    /**
     * These values must match the type stored in each WBBaseObject, because setItemViewType
     * returns that type unchanged.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_HEADER_CENTER = 1;
    public static final int TYPE_TIMELINE_DATE = 2;
    public static final int TYPE_TIMELINE_MOVIE = 3;
    public static final int TYPE_TIMELINE_VACCINATION = 4;
    public static final int TYPE_TIMELINE_DATE_NOTE = 5;
    public static final int TYPE_TIMELINE_PADDING = 6;
    private WBAbstractActivity mActivity;
    public ArrayList<WBBaseObject> mVideoList;
    private ClickItemHospitalCallback mCallback;

    public WBTimelineHospitalAdapter(WBAbstractActivity activity, ClickItemHospitalCallback callback) {
        mVideoList = new ArrayList<>();
        mActivity = activity;
        mCallback = callback;
        // mInflater is inherited; OnCreateViewHolder inflates from the parent's context instead.
        mInflater = LayoutInflater.from(mActivity);

    }

    /**
     * Constructor
     *
     * @param activity activity of current view
     * @param videos   current list video items
     */
    public WBTimelineHospitalAdapter(WBAbstractActivity activity, ArrayList<WBBaseObject> videos, ClickItemHospitalCallback callback) {
        // Keeps the caller's list itself, so addLoadMore changes that list in place.
        this.mVideoList = videos;
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mCallback = callback;
    }

    public ArrayList<WBBaseObject> getVideoList() {
        return mVideoList;
    }

    public void setVideoList(ArrayList<WBBaseObject> videoList) {
        this.mVideoList = videoList;
        notifyDataSetChanged();
    }

    @Override
    public void onMemoClick(WBHospitalSettingDay day) {
        mCallback.onClickMemoItem(day);
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // The first three types share WBSimpleTitleViewHolder and differ only in layout.
            case TYPE_HEADER: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_simple_title, parent, false);
                holder = new WBSimpleTitleViewHolder(view);
                break;
            }
            case TYPE_HEADER_CENTER: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_simple_center_title, parent, false);
                holder = new WBSimpleTitleViewHolder(view);
                break;
            }
            case TYPE_TIMELINE_DATE: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_normal_header_item, parent, false);
                holder = new WBSimpleTitleViewHolder(view);
                break;
            }
            case TYPE_TIMELINE_MOVIE:
                // view is declared without braces, so it stays in scope for the default case,
                // which reassigns it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_row, parent, false);
                holder = new WBExerciseVideoItemHolder(view, mActivity, this);
                ((WBExerciseVideoItemHolder) holder).setVideoType(WBExerciseVideoItemHolder.VideoType.TIME_LINE);
                break;
            case TYPE_TIMELINE_VACCINATION: {
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vaccination_item, parent, false);
                holder = new WBShortScheduleInfoViewHolder(view1, this);
                break;
            }
            case TYPE_TIMELINE_DATE_NOTE: {
                View viewNote = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hospital_note_item, parent, false);
                holder = new WBHospitalNoteViewHolder(viewNote, this);
                break;
            }
            case TYPE_TIMELINE_PADDING: {
                View viewNote = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_normal_padding, parent, false);
                holder = new WBViewOnlyItemHolder(viewNote);
                break;
            }
            // Any unknown type falls back to a movie row.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_row, parent, false);
                holder = new WBExerciseVideoItemHolder(view, mActivity, this);
                ((WBExerciseVideoItemHolder) holder).setVideoType(WBExerciseVideoItemHolder.VideoType.TIME_LINE);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Only WBBaseHolder rows are bound, and they receive the payload rather than the wrapper.
        if (holder instanceof WBBaseHolder) {
            WBBaseHolder holder1 = (WBBaseHolder) holder;
            WBBaseObject itemModel = mVideoList.get(position);
            holder1.onBindHolder(itemModel.getObject());

        }
    }

    @Override
    protected int setItemCount() {
        return mVideoList.size();
    }

    @Override
    protected int setItemViewType(int position) {
        return mVideoList.get(position).getType();
    }

    @Override
    public void onClickAt(int position) {
        // Nothing is reported when the callback is null, the payload is not a WBVideoModel, or the
        // video is disabled.
        WBBaseObject itemModel = mVideoList.get(position);
        if (mCallback != null) {
            if (itemModel.getObject() instanceof WBVideoModel) {
                WBVideoModel videoModel = (WBVideoModel) itemModel.getObject();
                if (!videoModel.isEnable()) return;
                mCallback.onClickVideoItem(videoModel);
            }
        }
    }

    /**
     * Add more items for the list
     *
     * @param item item need to add
     */
    public void addLoadMore(WBBaseObject item) {
        // The old size is the new item's index, so exactly one insertion is reported there.
        int startIndex = mVideoList.size();
        mVideoList.add(item);
        notifyItemRangeInserted(startIndex, 1);
    }

    /**
     * Add more items for the list
     *
     * @param itemMore item need to add
     */
    public void addLoadMore(List<WBBaseObject> itemMore) {
        // isFoundGroup records that a duplicate movie was removed, and wasFoundGroup that a month
        // header decided where the batch went. Either one forces a full refresh.
        boolean isFoundGroup = false;
        boolean wasFoundGroup = false;

        int startIndex = mVideoList.size();


        // itemMore must hold at least one item, and only its first entry decides whether the batch
        // is merged by month or simply appended.
        WBBaseObject obj = itemMore.get(0);
        if (obj.getType() != TYPE_TIMELINE_DATE) {
            mVideoList.addAll(itemMore);
        } else {

            try {
                // Headers hold a year and month. Appending day one lets them parse with this
                // full-date pattern, so months can be compared.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                String str = (String) obj.getObject();
                str = str + "1日";
                Date dt2 = simpleDateFormat.parse(str);

                for (int i = 0; i < mVideoList.size(); i++) {
                    WBBaseObject current = mVideoList.get(i);
                    if (current.getType() != TYPE_TIMELINE_DATE)
                        continue;
                    String currentString = (String) current.getObject();
                    currentString = currentString + "1日";
                    Date currentDate = simpleDateFormat.parse(currentString);

                    // The list runs newest month first, so the batch goes before the first
                    // existing header that is older. With headers for months 6 and 4, a month-5
                    // batch passes 6 and is inserted at the index of 4.
                    if (currentDate.compareTo(dt2) < 0) {
                        mVideoList.addAll(i, itemMore);
                        wasFoundGroup = true;
                        break;
                    } else if (currentDate.compareTo(dt2) == 0) {
                        // Same month group exists: insert the items before the next date header
                        itemMore.remove(0);
                        boolean isIssue = false;
                        // Scanning starts after the matching header. The batch's own header was
                        // removed above, so only its rows are inserted, and the caller's list
                        // loses that first entry.
                        int y = i + 1;
                        // If the matching header is the last entry, there is nothing after it to
                        // scan and the rows are appended.
                        if (i < mVideoList.size() - 1) {
                            for (; y < mVideoList.size(); y++) {
                                if (mVideoList.get(y).getType() == TYPE_TIMELINE_DATE) {
                                    isIssue = true;
                                    break;
                                }
                            }
                        }
                        if (!isIssue) {
                            mVideoList.addAll(itemMore);
                        } else {
                            mVideoList.addAll(y, itemMore);
                        }
                        wasFoundGroup = true;
                        break;
                    }
                }

                // No existing header was older or equal, so the batch is the oldest month and goes
                // at the end.
                if (!wasFoundGroup) {
                    mVideoList.addAll(itemMore);
                }

            } catch (ParseException e) {
                // If a header doesn't parse, the batch is simply appended.
                mVideoList.addAll(itemMore);
            }
        }

        // Drop duplicated movies whose download URL is missing
        ListIterator<WBBaseObject> iterator = mVideoList.listIterator();
        while (iterator.hasNext()) {
            WBBaseObject object = iterator.next();
            if (object.getType() != TYPE_TIMELINE_MOVIE) continue;
            WBVideoModel videoModel = (WBVideoModel) object.getObject();
            // Each movie is checked against every other movie in the whole list, so the work grows
            // with the square of the movie count.
            ListIterator<WBBaseObject> iterator1 = mVideoList.listIterator();
            while (iterator1.hasNext()) {
                WBBaseObject object1 = iterator1.next();
                if (object1.getType() != TYPE_TIMELINE_MOVIE) continue;
                // Skips the entry under test, found by equals.
                if (object.equals(object1)) continue;
                WBVideoModel videoModel1 = (WBVideoModel) object1.getObject();
                if (videoModel.getId().equals(videoModel1.getId())) {
                    // When another movie has the same id, this entry is removed if its SSL
                    // download URL is null or empty. If the URL is non-empty, the entry stays and
                    // the inner scan continues.
                    if (videoModel.getDownloadUrlSSL() == null) {
                        iterator.remove();
                    } else if (videoModel.getDownloadUrlSSL().length() < 1) {
                        iterator.remove();
                    } else {
                        continue;
                    }
                    isFoundGroup = true;
                    // After a removal the inner iterator is abandoned; the outer iterator, which
                    // made the removal, moves on.
                    break;
                }
            }

        }
        // An empty list before the call, a removal, or a header-placed insert may not be a single
        // trailing range, so everything is rebound.
        if (isFoundGroup || wasFoundGroup || startIndex == 0) {
            notifyDataSetChanged();
        } else {
            if (startIndex > 0) {
                // Otherwise the former last row is rebound and only the appended rows are
                // reported: 8 rows plus 3 gives a change at 7 and 3 insertions starting at 8.
                notifyItemChanged(startIndex - 1);
            }
            notifyItemRangeInserted(startIndex, mVideoList.size() - startIndex);
        }
    }
}
