/*
 * Shows a date-section row in the game result list: a String item becomes the title text, and
 * every bind paints the row root red.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.response_models.WBBaseObject;

public class WBGameResultListDateViewHolder extends WBBaseHolder {
    @BindView(R.id.tvTitle)
    TextView mTitle;
    @BindView(R.id.llRoot)
    View mView;
    public WBGameResultListDateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    public void onBindHolder(WBBaseObject data) {

    }

    @Override
    public void onBindHolder(Object data) {
        // Non-String data leaves the title untouched, so a recycled row keeps its previous text.
        if(data instanceof String){
            mTitle.setText(data.toString());
        }
        mView.setBackgroundResource(R.color.color_red);
    }
}
