package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.utils.FileUtils;

/**
 * Exercise-category card of the top exercise list: thumbnail, recommendation icon, name,
 * description, number of the user's videos and an OK mark when one of them was recorded OK. A tap
 * on the card reports the bound category and the row's adapter position.
 */
public class WBTopExerciseVideoItemHolder extends WBBaseHolder {

    @BindView(R.id.rl_root)
    View mRoot;
    @BindView(R.id.iv_thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.ivTypeRecommend)
    ImageView mIvTypeRecommend;
    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.tvDescription)
    TextView mTvDescription;
    @BindView(R.id.tv_total_video)
    TextView mTvTotalVideo;
    @BindView(R.id.tv_ok_video)
    TextView mTvOkVideo;

    private WBTopExerciseItemCallBack mCallBack;
    private WBCategoryModel mCategory;

    public WBTopExerciseVideoItemHolder(View itemView, WBAbstractActivity activity, WBTopExerciseItemCallBack callBack) {
        super(itemView, activity);
        mCallBack = callBack;
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object data) {
        if (data instanceof WBCategoryModel) {
            mCategory = (WBCategoryModel) data;
            // Resources come from the row's own context: the adapter's activity may be null when
            // the list is not hosted by the home screen.
            mIvThumbnail.setImageResource(FileUtils.getIdFromDrawableName(getContext(), mCategory.getImageThumbnail()));
            mIvTypeRecommend.setImageResource(mCategory.getTypeDiseaseRecommend().getImage());
            mTvCategoryName.setText(mCategory.getName());
            mTvDescription.setText(mCategory.getDescription());
            mTvTotalVideo.setText(String.format(getContext().getString(R.string.text_video_exercise_total), "" + mCategory.getTotalVideo()));
            mTvOkVideo.setVisibility(mCategory.hasOkVideo() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.rl_root)
    void onClickItem() {
        if (mCallBack != null && mCategory != null) {
            mCallBack.onClickItem(mCategory, getAdapterPosition());
        }
    }
}
