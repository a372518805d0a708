/*
 * Shows a filter screen as a RecyclerView list built from WBBaseObject rows, where each row's
 * getType picks its layout and holder and getObject is its payload. Checkbox rows edit the
 * selection and enabled flags on shared WBCategoryModel objects. Ticking one of the special
 * categories first clears every other selection through resetSelected, then marks the ticked row,
 * then refreshes the other rows. The OK row sends its tap to the callback, and the owner can then
 * read the result from getListSelectedCategory.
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
import jp.welvovan.smailee.holders.WBCategorySelectOKItemHolder;
import jp.welvovan.smailee.holders.WBFilterItemHolder;
import jp.welvovan.smailee.holders.WBSimpleTitleViewHolder;
import jp.welvovan.smailee.interfaces.WBOnClickCallBack;
import jp.welvovan.smailee.interfaces.WBRecyclerActionClick;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBCategoryModel;

public class WBFilterAdapter extends WBAbstractAdapter implements WBRecyclerActionClick.onItemCLickAt {

    public static final int TYPE_TITLE = 0;

    public static final int TYPE_CHECKBOX_ITEM = 1;

    public static final int TYPE_OK_BUTTON = 2;

    public static final int TYPE_CATEGORY_TYPE = 3;

    /**
     * Receives the OK-row tap; it may stay null, in which case the tap is only tracked.
     */
    private WBOnClickCallBack mCallback;

    /**
     * Holds the rows that are displayed. With the one-argument constructor it stays null until
     * setData is called, and setItemCount reads its size.
     */
    private ArrayList<WBBaseObject> mData;

    private WBAbstractActivity mActivity;

    public WBFilterAdapter(WBAbstractActivity mActivity) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Copies the entries into a new list, so adding or removing entries in the caller's list later
     * does not change these rows. The category models inside are still the same objects.
     */
    public WBFilterAdapter(WBAbstractActivity mActivity, ArrayList<WBBaseObject> data) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
        mData = new ArrayList<>();
        mData.addAll(data);
    }

    /**
     * Does nothing; item taps are handled by the holder callbacks set up in OnCreateViewHolder.
     */
    @Override
    public void onClickAt(int position, WBBaseObject baseObject) {

    }

    public void setCallback(WBOnClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    public List<WBBaseObject> getData() {
        return mData;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setData(ArrayList<WBBaseObject> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_CATEGORY_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_type_item, parent, false);
                return new WBSimpleTitleViewHolder(view);
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_title_item, parent, false);
                return new WBSimpleTitleViewHolder(view);
            // Every type other than title, category type and OK button gets a checkbox row,
            // including TYPE_CHECKBOX_ITEM and any unknown type.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_item, parent, false);
                WBFilterItemHolder holder1 = new WBFilterItemHolder(view, mActivity);
                holder1.setCallBack(new WBFilterItemHolder.FilterCallBack() {
                    @Override
                    public void onChangeAt(WBCategoryModel data, int position, boolean checked) {
                        // Free-only, video-edit, visited-date, all and wish are exclusive choices.
                        // Ticking one calls resetSelected(false, data), so all rows are unselected
                        // and their enabled flags are set; for "all", every other row is disabled.
                        // This row is then selected and kept enabled. Unticking calls
                        // resetSelected(true, data), which re-enables every row and leaves nothing
                        // selected.
                        if (data.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_FREE_ONLY.getId()
                                || data.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_VIDEO_EDIT.getId()
                                || data.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_VISITED_DATE.getId()
                                || data.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_ALL.getId()
                                || data.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_WISH.getId()) {

                            /*Disable type special, disable type normal*/
                            resetSelected(!checked, data);
                            /*Start type special*/
                            data.setSettingFilter(checked);
                            data.setIsEnable(true);
                            // Redraws the rows after the changed position and then the rows before
                            // it, skipping the changed row itself. For example, at position 3 the
                            // rows from 4 onward are redrawn, then rows 0 to 2.
                            notifyItemRangeChanged(position + 1, mData.size());
                            if (position > 0) {
                                notifyItemRangeChanged(0, position);
                            }
                        } else {
                            // A normal category only toggles its own selection and leaves the
                            // other rows as they are.
                            data.setSettingFilter(checked);
                        }
                    }
                });
                return holder1;
            case TYPE_OK_BUTTON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_ok_item, parent, false);
                // This holder only uses onBottomClick; onClickItem is left empty.
                return new WBCategorySelectOKItemHolder(view, mActivity, new WBTopExerciseItemCallBack() {
                    @Override
                    public void onClickItem(WBCategoryModel data, int position) {

                    }

                    @Override
                    public void onBottomClick() {
                        // The tap is always tracked, even when no callback has been set.
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TIMELINE_FILTER_BTN);
                        if (mCallback != null) {
                            mCallback.onClick();
                        }
                    }
                });
        }
    }

    /**
     * Collects, in list order, the category models of checkbox-type rows whose setting-filter flag
     * is on. Returns an empty list when nothing is selected.
     */
    public ArrayList<WBCategoryModel> getListSelectedCategory() {

        ArrayList<WBCategoryModel> results = new ArrayList<>();
        for (WBBaseObject baseObject : mData) {
            if (baseObject.getType() == TYPE_CHECKBOX_ITEM) {
                Object object = baseObject.getObject();
                if (object instanceof WBCategoryModel) {
                    WBCategoryModel model = (WBCategoryModel) object;
                    if (model.isSettingFilter()) {
                        results.add(model);
                    }
                }
            }
        }

        return results;
    }

    /**
     * This method is to reset state of data.
     *
     * @param checked  state of data which you want update
     * @param category category which you choose.
     */
    private void resetSelected(boolean checked, WBCategoryModel category) {
        // Only rows of type TYPE_CHECKBOX_ITEM that carry a WBCategoryModel are touched; title and
        // button rows are skipped.
        for (WBBaseObject baseObject : mData) {
            if (baseObject.getType() == TYPE_CHECKBOX_ITEM) {
                Object object = baseObject.getObject();
                if (object instanceof WBCategoryModel) {
                    WBCategoryModel model = (WBCategoryModel) object;
                    /*Choose all category then disable all category*/
                    if (category.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_ALL.getId()) {
                        if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_ALL.getId()) {
                            model.setIsEnable(true);
                        } else {
                            model.setIsEnable(checked);
                        }
                    } else {
                        /*Not chosen all category then disable type special*/
                        if (model.getExerciseType() >= 0) {
                            // Rows with a non-negative exercise type follow checked, while rows
                            // with a negative exercise type stay enabled.
                            model.setIsEnable(checked);
                        } else {
                            model.setIsEnable(true);
                        }
                    }
                    // Every checkbox row ends up unselected whichever branch ran, so the caller
                    // must set the chosen row's selection afterwards.
                    model.setSettingFilter(false);
                }
            }
        }
    }

    /**
     * Only affects rows whose category id is negative: they are enabled or disabled according to
     * checked, and are always unselected.
     */
    private void enableTypeFilter(boolean checked) {
        for (WBBaseObject baseObject : mData) {
            if (baseObject.getType() == TYPE_CHECKBOX_ITEM) {
                Object object = baseObject.getObject();
                if (object instanceof WBCategoryModel) {
                    WBCategoryModel model = (WBCategoryModel) object;
                    /*Toggle type special*/
                    if (model.getCategoryId() < 0) {
                        model.setIsEnable(checked);
                        model.setSettingFilter(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Only WBBaseHolder holders receive their row's payload; other holder types get no data
        // here.
        if (holder instanceof WBBaseHolder) {
            WBBaseObject data = mData.get(position);
            ((WBBaseHolder) holder).onBindHolder(data.getObject());
        }
    }

    @Override
    protected int setItemCount() {
        return mData.size();
    }

    @Override
    protected int setItemViewType(int position) {
        // The view type is the row's own type value, so rows must use the TYPE_ constants above to
        // get the intended layout.
        return mData.get(position).getType();
    }
}
