/*
 * Bare holder for the load-more row, with no bound views or behavior.
 */
package jp.welvovan.smailee.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WBLoadMoreHolder extends RecyclerView.ViewHolder {
    public WBLoadMoreHolder(View itemView) {
        super(itemView);
    }
}
