/*
 * Feeds a RecyclerView of exercise categories framed by an optional header row and an optional
 * bottom button row. Those two rows are empty WBCategoryModel placeholders that addHeaderFooter
 * inserts into the same list as the real categories, and setItemViewType tells them apart by
 * position alone. Clicks on category rows go to the WBTopExerciseItemCallBack with the position
 * shifted to index the real categories. The button row's visibility is kept in mBtnVisibility so
 * that it applies even when the holder is created later.
 */
package jp.welvovan.smailee.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.holders.WBTopExerciseVideoBottomItemHolder;
import jp.welvovan.smailee.holders.WBTopExerciseVideoItemHolder;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;
import jp.welvovan.smailee.response_models.WBCategoryModel;

public class WBTopVideoExerciseListAdapter extends WBAbstractAdapter{

    private WBAbstractActivity mActivity;
    private WBTopExerciseItemCallBack mCallBack;
    /**
     * Only the most recently created button holder is kept, so btnVisibility can update a button
     * that already exists.
     */
    private WBTopExerciseVideoBottomItemHolder mholderBtn;
    private ArrayList<WBCategoryModel> mCategoryList = new ArrayList<>();
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CATEGORY_LOCAL = 1;
    public static final int TYPE_BUTTON = 2;

    /**
     * Read each time placeholders are added and each time a row's type is decided, so both steps
     * must see the same values.
     */
    public boolean mHasBottomButton = true;
    public boolean mHasHeader = true;
    public boolean mBtnVisibility = true;

    public WBTopVideoExerciseListAdapter(WBAbstractActivity activity,WBTopExerciseItemCallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        // With both flags true and no data yet, the list already holds the two placeholders, so
        // the count starts at 2.
        addHeaderFooter();
    }
    public void addHeaderFooter(){
        if (mHasBottomButton){
            // The footer goes on first and then the header at index 0, so [A, B] becomes [header,
            // A, B, footer].
            mCategoryList.add(new WBCategoryModel());
        }
        if (mHasHeader){
            mCategoryList.add(0,new WBCategoryModel());
        }
    }

    public void refreshData(ArrayList<WBCategoryModel> mCategoryList) {
        // The passed list itself gains the placeholders, so the caller's list changes as well.
        this.mCategoryList = mCategoryList;
        addHeaderFooter();
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Header and button rows are never bound to data, since onBindHolder binds only
            // category holders.
            case TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_exercise_info_item, parent, false);
                return new WBViewOnlyItemHolder(view,mActivity);
            }
            case TYPE_BUTTON: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_video_exercise_edit_item, parent, false);
                mholderBtn = new WBTopExerciseVideoBottomItemHolder(view,mActivity,mCallBack);
                mholderBtn.btnVisibility(mBtnVisibility);
                return mholderBtn;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_video_exercise_item, parent, false);
                return new WBTopExerciseVideoItemHolder(view,mActivity,new WBTopExerciseItemCallBack() {
                    @Override
                    public void onClickItem(WBCategoryModel category, int position) {
                        // When a header is present, one is subtracted: position 1 reaches the
                        // callback as 0, the first real category.
                        mCallBack.onClickItem(category,mHasHeader ? position-1 : position);
                    }

                    @Override
                    public void onBottomClick() {
                        mCallBack.onBottomClick();
                    }
                });
            }
        }

    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WBTopExerciseVideoItemHolder){
            ((WBTopExerciseVideoItemHolder) holder).onBindHolder(mCategoryList.get(position));
        }
    }

    @Override
    protected int setItemCount() {
        return mCategoryList.size();
    }

    @Override
    protected int setItemViewType(int position) {
        // thiết lập view type
        if (mHasBottomButton && (position == getItemCount() - 1)) {
            // The last position is tested before the first. With [header, A, B, footer], positions
            // 0 to 3 give HEADER, CATEGORY_LOCAL, CATEGORY_LOCAL, BUTTON.
            return TYPE_BUTTON;
        } else {
            if (mHasHeader && position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_CATEGORY_LOCAL;
            }
        }
    }
    public void setDataAdapter(ArrayList<WBCategoryModel> list){
        mCategoryList = list;
        addHeaderFooter();
        notifyDataSetChanged();
    }

    public void clearTotalVideoInfo(){
        for (WBCategoryModel categoryModel : mCategoryList) {
            // This also runs on the header and footer placeholders, which sit in the same list.
            categoryModel.clearListVideoModel();
            categoryModel.setHasOkVideo(false);
        }
    }

    public ArrayList<WBCategoryModel>getAllObjectData(){
        return mCategoryList;
    }
    public ArrayList<WBCategoryModel>getOnlyCategory(){
        // Drops the placeholders according to the flags. With [header, A, B, footer], the range
        // runs from 1 to 3 and the result is a new list [A, B].
        return new ArrayList<WBCategoryModel>(mCategoryList.subList((mHasHeader?1:0),(mHasBottomButton?mCategoryList.size() -1:mCategoryList.size())));
    }

    public WBCategoryModel getCategoryByName(String name){
        for (int i = 0 ;i< mCategoryList.size();i++){
            WBCategoryModel category = mCategoryList.get(i);
            // TextUtils.equals treats two nulls as equal; the first match in list order is
            // returned, placeholders included.
            if (TextUtils.equals(name,category.getName())){
                return category;
            }

        }
        return  null;
    }

    public void btnVisibility(Boolean isVisiblity){
        // Stored first so that a button holder created later in OnCreateViewHolder starts with
        // this state; an existing holder is updated at once.
        this.mBtnVisibility = isVisiblity;
        if (mholderBtn != null){
            mholderBtn.btnVisibility(isVisiblity);
        }
    }
}
