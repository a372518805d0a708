/*
 * Lists game results under a filter header. Each WBBaseObject row's type picks its layout: the
 * filter bar, a voice-game result, a fingers-game result, a date header, or a view-only row for
 * any other type. The filter bar's views are stored in fields when its holder is created, so the
 * public setters can change which filter looks active later on. Taps on the filter bar are
 * reported through OnFilterChangedListener. Result-row taps go through OnItemSelectListener, which
 * is handed to each holder as it is created.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBGameResultFingersViewHolder;
import jp.welvovan.smailee.holders.WBGameResultListDateViewHolder;
import jp.welvovan.smailee.holders.WBGameResultListFilterViewHolder;
import jp.welvovan.smailee.holders.WBGameResultVoiceViewHolder;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBBaseObject;

public class WBGameResultListAdapter extends WBAbstractAdapter {

    /**
     * These values must match the getType values of the rows passed to setVideoList. TYPE_DATE is
     * 10, and any type not listed here is shown with the generic result layout.
     */
    public static final int TYPE_FILTER = 0;
    public static final int TYPE_GAME_VOICE = 1;
    public static final int TYPE_GAME_FINGER = 2;
    public static final int TYPE_DATE = 10;

    /**
     * Starts as an empty list, so the adapter shows nothing until setVideoList is called.
     */
    public ArrayList<WBBaseObject> mVideoList = new ArrayList<>();

    /**
     * These fields are filled only when a filter-row holder is created, and hold the views of the
     * most recently created one. They are null before that, which is why each setter below checks
     * for null.
     */
    private TextView filterAll;
    private View filterVoice;
    private View filterFingers;
    private LinearLayout filterDate;
    private TextView filterNoData;

    private OnFilterChangedListener mOnFilterChangedListener;
    private OnItemSelectListener mOnItemSelectListener;

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        mOnFilterChangedListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * Changes only how the filter button looks; it does not call the filter listener.
     */
    public void setFilterAllActive(boolean isActive) {
        if (filterAll != null) {
            filterAll.setActivated(isActive);
        }
    }

    public void setFilterVoiceActive(boolean isActive) {
        if (filterVoice != null) {
            filterVoice.setActivated(isActive);
        }
    }

    public void setFilterFingersActive(boolean isActive) {
        if (filterFingers != null) {
            filterFingers.setActivated(isActive);
        }
    }

    public void setFilterDateActive(boolean isActive) {
        if (filterDate != null) {
            filterDate.setActivated(isActive);
        }
    }

    public void setFilterNotDataVisible(boolean isVisible) {
        if (filterNoData != null) {
            filterNoData.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setVideoList(ArrayList<WBBaseObject> videoList) {

        mVideoList = videoList;

        notifyDataSetChanged();
    }

    public WBGameResultListAdapter(WBAbstractActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_FILTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_result_filter, parent, false);
                filterAll = view.findViewById(R.id.filter_all);
                filterVoice = view.findViewById(R.id.filter_voice);
                filterFingers = view.findViewById(R.id.filter_finger);
                filterDate = view.findViewById(R.id.filter_date);
                filterNoData = view.findViewById(R.id.filter_no_data);

                // 기본은 전체 필터
                filterAll.setActivated(true);

                filterAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_RESULT_LIST_ALL_BTN);
                        filterAll.setActivated(true);
                        filterVoice.setActivated(false);
                        filterFingers.setActivated(false);
                        filterDate.setActivated(false);
                        if (mOnFilterChangedListener != null) {
                            mOnFilterChangedListener.onAll();
                        }
                    }
                });
                filterVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_RESULT_LIST_GAME1_BTN);
                        filterAll.setActivated(false);
                        filterVoice.setActivated(true);
                        filterFingers.setActivated(false);
                        filterDate.setActivated(false);
                        if (mOnFilterChangedListener != null) {
                            mOnFilterChangedListener.onVoice();
                        }
                    }
                });
                filterFingers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_RESULT_LIST_GAME2_BTN);
                        filterAll.setActivated(false);
                        filterVoice.setActivated(false);
                        filterFingers.setActivated(true);
                        filterDate.setActivated(false);
                        if (mOnFilterChangedListener != null) {
                            mOnFilterChangedListener.onFingers();
                        }
                    }
                });
                // Unlike the other filters, the date filter changes no activation state itself. It
                // always passes true to onMonth, and it is up to the listener to call
                // setFilterDateActive.
                filterDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_RESULT_LIST_MONTHLY_BTN);
                        if (mOnFilterChangedListener != null) {
                            mOnFilterChangedListener.onMonth(true);
                        }
                    }
                });

                return new WBGameResultListFilterViewHolder(view);
            case TYPE_GAME_VOICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_result_voice_item, parent, false);
                // The listener is passed in when the holder is created. Holders that already exist
                // keep the listener they were given, even if setOnItemSelectListener is called
                // again later.
                return new WBGameResultVoiceViewHolder(view, mOnItemSelectListener);
            case TYPE_GAME_FINGER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_result_fingers_item, parent, false);
                return new WBGameResultFingersViewHolder(view, mOnItemSelectListener);
            case TYPE_DATE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_normal_header_item, parent, false);
                return new WBGameResultListDateViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_result_item, parent, false);
                return new WBViewOnlyItemHolder(view);
        }
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The filter holder also receives its row's payload when it is a WBBaseHolder; holders of
        // other types are not bound here.
        if (holder instanceof WBBaseHolder) {
            WBBaseObject baseObject = mVideoList.get(position);

            Object object = baseObject.getObject();
            ((WBBaseHolder) holder).onBindHolder(object);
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


    /**
     * All, voice and fingers are exclusive choices; onMonth is a separate switch, and this adapter
     * only ever calls it with true.
     */
    public interface OnFilterChangedListener {

        void onAll();

        void onVoice();

        void onFingers();

        void onMonth(boolean toggle);
    }

    public interface OnItemSelectListener {
        /**
         * Reports which result was tapped, with its position and a date string, for each game.
         */
        void onVoice(int fromPosition, String targetDate);

        void onFingers(int fromPosition, String targetDate);
    }
}
