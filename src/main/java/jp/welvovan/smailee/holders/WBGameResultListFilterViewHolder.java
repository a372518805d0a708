package jp.welvovan.smailee.holders;

import android.view.View;

/**
 * Holds the filter row of the game result list; setup and binding do nothing, so the row shows its
 * layout as inflated.
 */
public class WBGameResultListFilterViewHolder extends WBBaseHolder {
    public WBGameResultListFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object data) {

    }

}
