/*
 * Shows a plain title row whose text comes from a String item; setup does nothing.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.response_models.WBBaseObject;

public class WBSimpleTitleViewHolder extends WBBaseHolder {
    @BindView(R.id.tvTitle)
    TextView mTitle;
    public WBSimpleTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    /**
     * Java picks this empty overload for arguments typed as WBBaseObject, so such a call changes
     * nothing; Object-typed calls reach the method below.
     */
    public void onBindHolder(WBBaseObject data) {

    }

    @Override
    public void onBindHolder(Object data) {
        if(data instanceof String){
            mTitle.setText(data.toString());
        }
    }
}
