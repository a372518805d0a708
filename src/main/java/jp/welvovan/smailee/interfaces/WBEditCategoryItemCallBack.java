package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBCategoryModel;

/**
 * Actions of the category edit list: save the shown categories, or edit one category.
 */
public interface WBEditCategoryItemCallBack {
    void onSaveClick();

    void onEditCategory(WBCategoryModel category);
}
