/*
 * Models one expandable section in the exercise edit list, pairing the library's title and child
 * items with an EditCategoryType. The type defaults to SELECT_CATEGORY, but the constructor always
 * replaces it with the value passed in.
 */
package jp.welvovan.smailee.holders;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.response_models.WBBaseParcelableModel;

public class WBExerciseExpandableGroup extends ExpandableGroup<WBBaseParcelableModel> {
    public WBEnum.EditCategoryType mType = WBEnum.EditCategoryType.SELECT_CATEGORY;

    public WBExerciseExpandableGroup(String title, WBEnum.EditCategoryType type, List<WBBaseParcelableModel> items) {
        super(title, items);
        this.mType = type;
    }

    public WBEnum.EditCategoryType getType() {
        return mType;
    }

    public void setType(WBEnum.EditCategoryType type) {
        this.mType = type;
    }
}
