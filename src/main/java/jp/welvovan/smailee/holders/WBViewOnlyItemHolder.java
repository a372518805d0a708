package jp.welvovan.smailee.holders;

import android.view.View;

import jp.welvovan.smailee.activities.WBAbstractActivity;

/**
 * Static row (header, info text, spacer) whose layout shows fixed content; it binds no data.
 */
public class WBViewOnlyItemHolder extends WBBaseHolder {

    public WBViewOnlyItemHolder(View itemView) {
        super(itemView);
    }

    public WBViewOnlyItemHolder(View itemView, WBAbstractActivity activity) {
        super(itemView, activity);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object obj) {

    }
}
