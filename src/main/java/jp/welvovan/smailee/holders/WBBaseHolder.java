/*
 * Base for child rows of the expandable recycler list. Each constructor binds the ButterKnife
 * fields first and then calls InitHolder, so subclasses can use their bound views there;
 * onBindHolder fills the row from an untyped item.
 */
package jp.welvovan.smailee.holders;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import jp.welvovan.smailee.activities.WBAbstractActivity;

public abstract class WBBaseHolder extends ChildViewHolder {
    protected WBAbstractActivity mActivity;

    public WBBaseHolder(View itemView, WBAbstractActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mActivity = activity;
        // InitHolder runs before any subclass constructor body, so subclass fields assigned after
        // super() are not yet set when it runs.
        InitHolder(itemView);
    }
    public WBBaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        InitHolder(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
    public abstract void onBindHolder(Object obj);
    public abstract void InitHolder(View itemView);

}
