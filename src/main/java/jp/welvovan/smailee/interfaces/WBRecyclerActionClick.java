/*
 * Holds only the nested listener, which receives a tapped item with its position.
 */
package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBBaseObject;

/**
 * Clicks on list items.
 */
public interface WBRecyclerActionClick {
    interface onItemCLickAt {
        void onClickAt(int position, WBBaseObject item);
    }
}
