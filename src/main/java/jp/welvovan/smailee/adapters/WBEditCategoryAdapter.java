/*
 * Drives an expandable category editor: a flat list of group rows, each followed by its child
 * rows, where each row's view type picks its layout and holder. The library first asks
 * getGroupViewType and getChildViewType for a row's type, then asks isGroup and isChild whether to
 * build it in onCreateGroupViewHolder or onCreateChildViewHolder, and then calls the matching bind
 * method. A child's type depends on its group's edit type and on the class of the item, so one
 * group can mix category rows, a heading row and an OK button. Save and edit taps from holders go
 * to the callback given in the constructor. The helper methods at the end walk every group's items
 * to reset video state or to find categories by name.
 */
package jp.welvovan.smailee.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBButtonGroupHeaderItemHolder;
import jp.welvovan.smailee.holders.WBCategorySelectOKItemHolder;
import jp.welvovan.smailee.holders.WBEditExerciseGroupHolder;
import jp.welvovan.smailee.holders.WBExerciseCreateHolder;
import jp.welvovan.smailee.holders.WBExerciseCreateTopHolder;
import jp.welvovan.smailee.holders.WBExerciseEditCheckListHolder;
import jp.welvovan.smailee.holders.WBExerciseEditSelectDetailHolder;
import jp.welvovan.smailee.holders.WBExerciseExpandableGroup;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.interfaces.WBEditCategoryItemCallBack;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;
import jp.welvovan.smailee.response_models.WBBaseParcelableModel;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.utils.ShowLog;

public class WBEditCategoryAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, WBBaseHolder> {
    /**
     * Child type codes run from 3 to 8 and the button group uses 9, while isGroup also treats 2 as
     * a group, so no child code may reuse 2 or 9, or rows would go to the wrong create method.
     */
    private final int CHILD_TYPE_CHECKLIST = 3;
    private final int CHILD_TYPE_CREATE_CATEGORY_SUB_ITEM = 4;
    private final int CHILD_TYPE_CREATE_CATEGORY_TOP = 5;
    private final int CHILD_TYPE_SELECT_CATEGORY_TOP = 6;
    private final int CHILD_TYPE_SELECT_CATEGORY = 7;
    private final int CHILD_TYPE_SELECT_OK_BUTTON = 8;
    private final int GROUP_TYPE_BUTTON = 9;
    private WBAbstractActivity mActivity;
    /**
     * Groups are read from here by the create-top check and the helper methods, while the library
     * keeps its own reference; setGroupData updates both so they stay the same list.
     */
    private List<? extends ExpandableGroup> mGroupData;
    private WBEditCategoryItemCallBack mCallBack;
    public WBEditCategoryAdapter(List<? extends ExpandableGroup> groups, WBAbstractActivity activity, WBEditCategoryItemCallBack callBack) {
        super(groups);
        this.mActivity = activity;
        this.mGroupData = groups;
        this.mCallBack = callBack;
    }

    public List<? extends ExpandableGroup> getGroupData() {
        return mGroupData;
    }

    /**
     * The new list is stored in mGroupData and also becomes the list that the expand and collapse
     * logic uses.
     */
    public void setGroupData(List<? extends ExpandableGroup> groupData) {
        this.mGroupData = groupData;
        this.groups = groupData;
        // Redraws every row, since the whole group list and so every flat position may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        ShowLog.showLogDebug("TUanTT: ","onCreateGroupViewHolder: " + viewType);
        GroupViewHolder groupViewHolder;
        switch (viewType) {
            case GROUP_TYPE_BUTTON:
                // The button group reuses the OK item layout as a group row, and its bottom tap is
                // passed on as a save; item clicks are ignored.
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_ok_item, parent, false);
                groupViewHolder = new WBButtonGroupHeaderItemHolder(footerView, mActivity, new WBTopExerciseItemCallBack() {
                    @Override
                    public void onBottomClick() {
                        mCallBack.onSaveClick();
                    }

                    @Override
                    public void onClickItem(WBCategoryModel item, int position) {

                    }
                });
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_header_item, parent, false);
                groupViewHolder = new WBEditExerciseGroupHolder(view);
                break;
        }

        return groupViewHolder;
    }

    @Override
    public WBBaseHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        WBBaseHolder baseHolder;
        switch (viewType) {
            case CHILD_TYPE_CREATE_CATEGORY_SUB_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_edit_category_sub_item, parent, false);
                // Edit taps on a category row are passed to the screen's callback only when one
                // was given.
                baseHolder = new WBExerciseCreateHolder(view, mActivity, new WBExerciseCreateHolder.EditCategoryCallback() {
                    @Override
                    public void onClickEditCategory(WBCategoryModel model) {
                        if (mCallBack != null) {
                            mCallBack.onEditCategory(model);
                        }
                    }
                });
                break;

            case CHILD_TYPE_CHECKLIST:
                View iew = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_edit_checklist_item, parent, false);
                baseHolder = new WBExerciseEditCheckListHolder(iew, mActivity, null);
                break;

            case CHILD_TYPE_CREATE_CATEGORY_TOP:
                View iew2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_edit_create_category_top_item, parent, false);
                // The group at the CREATE_CATEGORY ordinal must be the create-category group. With
                // 5 items the create button is enabled and with 6 it is disabled; the value is
                // taken once when the holder is created, not on each bind.
                boolean enableButton = mGroupData.get(WBEnum.EditCategoryType.CREATE_CATEGORY.ordinal()).getItems().size() < 6;
                baseHolder = new WBExerciseCreateTopHolder(iew2, mActivity, enableButton, null);
                break;

            case CHILD_TYPE_SELECT_CATEGORY:
                View iew_ = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_edit_detail_item, parent, false);
                baseHolder = new WBExerciseEditSelectDetailHolder(iew_, mActivity);
                break;


            case CHILD_TYPE_SELECT_OK_BUTTON:
                View footerView_ = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_ok_item, parent, false);
                // Same OK-button wiring as the button group row, here shown as the last child of
                // the select-category group.
                baseHolder = new WBCategorySelectOKItemHolder(footerView_, mActivity, new WBTopExerciseItemCallBack() {
                    @Override
                    public void onBottomClick() {
                        mCallBack.onSaveClick();
                    }

                    @Override
                    public void onClickItem(WBCategoryModel item, int position) {

                    }
                });
                break;

            // Heading rows and any unknown type fall through to a view-only holder.
            case CHILD_TYPE_SELECT_CATEGORY_TOP:
            default:
                View view_ = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_edit_select_top_item, parent, false);
                baseHolder = new WBViewOnlyItemHolder(view_,mActivity);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindChildViewHolder(WBBaseHolder viewHolder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every child item must be a WBBaseParcelableModel or this cast throws.
        WBBaseParcelableModel baseModel = (WBBaseParcelableModel) group.getItems().get(childIndex);
        if (viewHolder instanceof WBExerciseCreateHolder) {
            // Only the last child gets true: with 3 items, childIndex 2 gives 3 - 1 == 2, so true,
            // while indexes 0 and 1 give false.
            boolean hasTitle = group.getItems().size() - 1 == childIndex; // check is end item of list not
            ((WBExerciseCreateHolder) viewHolder).onBindHolder(baseModel, hasTitle);
        } else {
            viewHolder.onBindHolder(baseModel);
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        if (holder instanceof WBEditExerciseGroupHolder) {
            // Holders are recycled, so the header's expanded or collapsed look is reset from the
            // group's real state on every bind; passing 0 to the animate calls applies the state
            // for this row. Button group holders get no bind here.
            boolean isExpanded = isGroupExpanded(flatPosition);
            WBEditExerciseGroupHolder view = (WBEditExerciseGroupHolder) holder;
            if (isExpanded) {
                view.animateExpand(0);
            } else {
                view.animateCollapse(0);
            }
            view.onBindHolder(group);
        }
    }

    @Override
    public boolean isGroup(int viewType) {
        // Types 2 and 9 count as group rows; every other type is left to isChild.
        boolean bool = viewType == 2 || viewType == GROUP_TYPE_BUTTON;
        ShowLog.showLogDebug("TUanTT: ","onCreateGroupViewHolder: isGroup: " + viewType);
        return bool;
    }

    @Override
    public boolean isChild(int viewType) {
        ShowLog.showLogDebug("TUanTT: ","onCreateGroupViewHolder: isChild: " + viewType);
        // Must list every code that getChildViewType can return, or the library will not build a
        // child holder for it.
        return viewType == CHILD_TYPE_SELECT_CATEGORY ||
                viewType == CHILD_TYPE_CHECKLIST ||
                viewType == CHILD_TYPE_CREATE_CATEGORY_SUB_ITEM ||
                viewType == CHILD_TYPE_SELECT_CATEGORY_TOP ||
                viewType == CHILD_TYPE_SELECT_OK_BUTTON ||
                viewType == CHILD_TYPE_CREATE_CATEGORY_TOP;
    }
    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        // Group types come straight from the library default, and isGroup decides which values
        // count as groups.
        return super.getGroupViewType(position, group);
    }

    @Override
    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        // Groups that are not WBExerciseExpandableGroup skip the switch and get the create-top
        // type at the end.
        if (group instanceof WBExerciseExpandableGroup) {
            WBExerciseExpandableGroup excGroup = (WBExerciseExpandableGroup) group;
            switch (excGroup.getType()) {
                case CREATE_CATEGORY:
                    Object object = group.getItems().get(childIndex);
                    // In the create group, category models become editable sub rows and any other
                    // item is the create-category row.
                    if (object instanceof WBCategoryModel) {
                        // category item
                        return CHILD_TYPE_CREATE_CATEGORY_SUB_ITEM;
                    }
                    // top item
                    // row creating category
                    return CHILD_TYPE_CREATE_CATEGORY_TOP;
                case SELECT_CATEGORY:
                    Object objectSelectCategory = group.getItems().get(childIndex);
                    // Checked before the OK_BOTTOM test, so a category row is never read as a
                    // button.
                    if (objectSelectCategory instanceof WBCategoryModel) {
                        // category item
                        return CHILD_TYPE_SELECT_CATEGORY;

                    }
                    if (objectSelectCategory instanceof WBBaseParcelableModel) {
                        WBBaseParcelableModel baseModel = (WBBaseParcelableModel) objectSelectCategory;
                        // A plain model marked OK_BOTTOM becomes the OK button row; any other item
                        // in this group is shown as the heading.
                        if (baseModel.getType() == WBBaseParcelableModel.OK_BOTTOM) {
                            return CHILD_TYPE_SELECT_OK_BUTTON;
                        }

                    }
                    // top item
                    // heading

                    return CHILD_TYPE_SELECT_CATEGORY_TOP;

                // Every item of a checklist group uses the same checklist row, whatever its class.
                case CHECK_LIST:
                    // check list
                    return CHILD_TYPE_CHECKLIST;
                default:
                    break;

            }
        }
        // Fallback for unknown edit types and other group classes.
        return CHILD_TYPE_CREATE_CATEGORY_TOP;

    }

    public void clearTotalVideoInfo() {
        // Walks all items of all groups and resets the video list and OK-video flag of each
        // category model. Every item must be a WBBaseParcelableModel or the cast throws. No redraw
        // is requested, so the caller must notify if rows show this state.
        for (int i = 0; i < mGroupData.size(); i++) {
            ExpandableGroup expandableGroup = mGroupData.get(i);
            Iterator<?> it = expandableGroup.getItems().iterator();

            while (it.hasNext()) {
                WBBaseParcelableModel obj = (WBBaseParcelableModel) it.next();
                if (obj instanceof WBCategoryModel) {
                    WBCategoryModel model = (WBCategoryModel) obj;
                    model.clearListVideoModel();
                    model.setHasOkVideo(false);
                }

            }

        }
    }
    /**
     * Collects every category in every group whose name matches. TextUtils.equals treats two nulls
     * as equal, so a null name matches categories with no name. A name found in two groups gives
     * two entries, and no match gives an empty list.
     */
    public List<WBCategoryModel> getCategoryByName(String categoryName) {
       List<WBCategoryModel> list = new ArrayList<>();
        for (int i = 0; i < mGroupData.size(); i++) {
            ExpandableGroup expandableGroup = mGroupData.get(i);
            Iterator<?> it = expandableGroup.getItems().iterator();
            while (it.hasNext()) {
                WBBaseParcelableModel obj = (WBBaseParcelableModel) it.next();
                if (obj instanceof WBCategoryModel) {
                    WBCategoryModel model = (WBCategoryModel) obj;
                    if (TextUtils.equals(categoryName,model.getName()) ) {
                        list.add(model);
                    }
                }
            }
        }
        return list;
    }
}
