/*
 * Shows one selectable exercise category with thumbnail, recommendation icon, name, description,
 * video count and suggested time, plus a checkbox that mirrors the category's show setting.
 * onBindHolder copies the model into the views and keeps it. A tap on the main view flips the
 * checkbox, the row's selected state and the model's setting together. When the tap selects the
 * row, it logs a tracking event chosen by the category name. Because the model is changed in
 * place, the choice survives rebinding any holder to the same object.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.utils.FileUtils;

public class WBExerciseEditSelectDetailHolder extends WBBaseHolder {

    @BindView(R.id.iv_thumbnail)
    ImageView mIvThumbnail;

    @BindView(R.id.tv_category_name)
    TextView mTvtCategoryName;

    @BindView(R.id.tvDescription)
    TextView mTvDescription;

    @BindView(R.id.tv_total_video)
    TextView mTvTotalVideo;

    @BindView(R.id.ivTypeRecommend)
    ImageView mIvTypeRecommend;

    @BindView(R.id.tv_time_total_ok)
    TextView mTvTimeSuggest;

    @BindView(R.id.chb_check)
    CheckBox mCheck;

    @BindView(R.id.rl_main_view)
    View mRLMainRoot;

    /**
     * Set by the last bind; onSelectView writes into it, so a category must be bound before the
     * row is tapped, or the tap throws NullPointerException.
     */
    private WBCategoryModel mCategory;

    @Override
    public void InitHolder(View itemView) {

    }

    public WBExerciseEditSelectDetailHolder(View itemView, WBAbstractActivity activity) {
        super(itemView, activity);
    }

    @Override
    public void onBindHolder(Object data) {
        // Data of any other type leaves the row unchanged.
        if (data instanceof WBCategoryModel) {
            mCategory = (WBCategoryModel) data;
            // The model must carry a recommendation type; a null one throws here because its image
            // id is read directly.
            mIvTypeRecommend.setImageResource(mCategory.getTypeDiseaseRecommend().getImage());

            mTvtCategoryName.setText(mCategory.getName());
            mTvDescription.setText(mCategory.getDescription());
            // The thumbnail is stored in the model as a drawable name; FileUtils turns that name
            // into a resource id for the image view.
            mIvThumbnail.setImageResource(FileUtils.getIdFromDrawableName(mActivity,mCategory.getImageThumbnail()));
            String totalStr = String.format(mActivity.getString(R.string.text_video_exercise_total), "" + mCategory.getTotalVideo());
            mTvTotalVideo.setText(totalStr);
            // Suggested time is hidden only for categories whose type id equals the ordinal of
            // TypeCategory.SEVER; every other type shows it. Comparing by ordinal ties this to
            // enum order, so reordering TypeCategory changes which categories hide it.
            mTvTimeSuggest.setVisibility(mCategory.getCategoryIdType() == WBCategoryModel.TypeCategory.SEVER.ordinal() ? View.GONE : View.VISIBLE);
            String time = String.format(mActivity.getString(R.string.text_video_exercise_total_time), "" + mCategory.getVideoDuration());
            // The text is set even while hidden, so making the view visible later needs no rebind.
            mTvTimeSuggest.setText(time);
            // Checkbox and root selection both come from the model, so a recycled row shows this
            // category's state rather than the previous one's.
            boolean isSelect = mCategory.isSettingForShow();
            mCheck.setChecked(isSelect);
            mRLMainRoot.setSelected(isSelect);

        }
    }

    @OnClick(R.id.rl_main_view)
    public void onSelectView() {
        // The new state is derived from the checkbox, not the model; they agree because bind and
        // this method always set both together.
        boolean checked = !mCheck.isChecked();
        mRLMainRoot.setSelected(checked);
        mCheck.setChecked(checked);
        // Written back to the shared model so the choice outlives this view.
        mCategory.setSettingForShow(checked);
        // Only selecting logs an event; clearing the checkbox sends nothing.
        if (checked) {
            // Track the tap by the selected exercise category name
            switch (mCategory.getName()) {
                case "\u3053\u308d\u304c\u308b\uff08\u5bdd\u8fd4\u308a\u3092\u3046\u3064\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_KOROGARU2_BTN);
                    break;

                case "\u3046\u3067\u3092\u9ad8\u304f\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_UDEAGERU_BTN);
                    break;

                case "\u305f\u3061\u3042\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_TACHIAGARU_BTN);
                    break;

                case "\u968e\u6bb5\u3092\u306e\u307c\u308b\u30fb\u304a\u308a\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_KAIDAN_BTN);
                    break;

                case "\u3064\u305f\u3044\u3042\u308b\u304d\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_TSUTAIARUKI_BTN);
                    break;

                case "\u3072\u3056\u3060\u3061\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_HIZADACHI_BTN);
                    break;

                case "\u305f\u3064":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_TATSU_BTN);
                    break;

                case "\u306f\u3046":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_HAU_BTN);
                    break;

                case "\u3042\u308b\u304f":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_ARUKU_BTN);
                    break;

                case "\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_SUWARU_BTN);
                    break;

                case "\u3064\u304b\u3080":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_TSUKAMU_BTN);
                    break;

                case "\u3053\u308d\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_KOROGARU_BTN);
                    break;

                case "\u304f\u3073\u304c\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_KUBIGASUWARU_BTN);
                    break;

                case "\u624b\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_TEMOCHIAGERU_BTN);
                    break;

                case "\u3059\u308f\u308b\uff08\u5750\u4f4d\u306e\u4fdd\u6301\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_SUWARU2_BTN);
                    break;

                case "\u8db3\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_ASHIMOCHI_BTN);
                    break;

                // Any name not listed above sends the free-select event.
                default:
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_FREE_SELECT_BTN);
                    break;
            }
        }
    }
}
