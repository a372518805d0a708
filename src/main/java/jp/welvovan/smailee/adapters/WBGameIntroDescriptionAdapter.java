/*
 * Shows a one-row list describing how to play the given game type. The row's holder gets a
 * bullet-list adapter and a numbered-list adapter when it is created, and is then bound with the
 * game type itself.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBGameIntroDescriptionViewHolder;

public class WBGameIntroDescriptionAdapter extends WBAbstractAdapter {
    private WBGameEnum.GameType gameType;

    public WBGameIntroDescriptionAdapter(WBGameEnum.GameType gameType) {
        this.gameType = gameType;
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_intro_description, parent, false);
        WBGameIntroDescriptionViewHolder viewHolder = new WBGameIntroDescriptionViewHolder(view, context);
        // Each holder created gets its own new pair of list adapters.
        viewHolder.setAdapters(new WBSimpleBulletListAdapter(context), new WBSimpleNumberedListAdapter(context));
        return viewHolder;
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WBBaseHolder){
            ((WBBaseHolder) holder).onBindHolder(gameType);
        }
    }

    @Override
    protected int setItemViewType(int position) {
        // With only one row, the view type just carries the game type's value and does not choose
        // between layouts.
        return gameType.getValue();
    }

    @Override
    protected int setItemCount() {
        // Always shows exactly one row, whatever the game type.
        return 1;
    }
}
