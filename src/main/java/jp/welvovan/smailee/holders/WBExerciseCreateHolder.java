/*
 * Shows one exercise category in a card: onBindHolder fills the name, description and formatted
 * video count. A tap on the card hands the stored category to the callback given at construction.
 * The bound category is kept in a field, so the click reports whatever was bound last.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.response_models.WBCategoryModel;

public class WBExerciseCreateHolder extends WBBaseHolder {

    @BindView(R.id.card_view)
    CardView mRootCard;

    @BindView(R.id.tv_category_name)
    TextView mTvtCategoryName;

    @BindView(R.id.tvDescription)
    TextView mTvDescription;

    @BindView(R.id.tv_total_video)
    TextView mTvTotalVideo;

    @BindView(R.id.viewPadding)
    View mPaddingView;

    /**
     * Null until a WBCategoryModel is bound, so a tap before that passes null to the callback.
     */
    WBCategoryModel mCategory;
    EditCategoryCallback mCallback;

    public WBExerciseCreateHolder(View itemView, WBAbstractActivity activity, EditCategoryCallback callback) {
        super(itemView, activity);
        this.mCallback = callback;
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object data) {
        // Data of any other type is ignored, leaving the views and mCategory as they were.
        if (data instanceof WBCategoryModel) {
            mCategory = (WBCategoryModel) data;

            mTvtCategoryName.setText(mCategory.getName());
            mTvDescription.setText(mCategory.getDescription());
            // The count is turned into a string before formatting, so the resource format receives
            // text, e.g. 3 is passed as "3".
            String totalStr = String.format(mActivity.getString(R.string.text_video_exercise_total), "" + mCategory.getTotalVideo());
            mTvTotalVideo.setText(totalStr);
        }
    }

    /**
     * Binds as above, then shows the padding view when valueNotPadding is true and removes it from
     * layout (GONE) when false.
     */
    public void onBindHolder(Object data, boolean valueNotPadding) {
        onBindHolder(data);
        mPaddingView.setVisibility(valueNotPadding ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.card_view)
    public void onClickItem() {
        // With a null callback the tap does nothing.
        if (mCallback != null)
            mCallback.onClickEditCategory(mCategory);
    }

    public interface EditCategoryCallback {
        void onClickEditCategory(WBCategoryModel model);
    }
}
