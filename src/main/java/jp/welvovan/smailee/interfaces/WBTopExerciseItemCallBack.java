package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBCategoryModel;

/**
 * Taps in the exercise list: a category card, or the bottom button.
 */
public interface WBTopExerciseItemCallBack {
    void onClickItem(WBCategoryModel category, int position);

    void onBottomClick();
}
