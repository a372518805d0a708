/*
 * Shows a list of illustrations, one per Integer in the list. Each item's background is set to the
 * resource that WBGameEnum.ClearIllust.getIllust returns for that value, and the holder keeps no
 * state of its own.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;

public class WBGameFingersIllustListAdapter extends WBAbstractAdapter {

    /**
     * Held by reference, so changes to the caller's list show up after the next refresh.
     */
    private List<Integer> mData;

    public WBGameFingersIllustListAdapter(List<Integer> data){
        mData = data;
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_fingers_result_illust_item, parent, false);
        return new WBGameFingersIllustListViewHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundResource(WBGameEnum.ClearIllust.getIllust(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    protected int setItemCount() {
        return mData.size();
    }

    @Override
    protected int setItemViewType(int position) {
        // Each position gets its own view type, so a holder created for one position is never
        // reused for another.
        return position;
    }

    static private class WBGameFingersIllustListViewHolder extends RecyclerView.ViewHolder{

        private WBGameFingersIllustListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
