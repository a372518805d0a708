package jp.welvovan.smailee.adapters;

import android.content.Context;

import jp.welvovan.smailee.R;

/**
 * Rows of a numbered text list: one row per string, prefixed with "1.", "2." and so on. Used for
 * the how-to list of the game intro card.
 */
public class WBSimpleNumberedListAdapter extends WBSimpleBulletListAdapter {

    public WBSimpleNumberedListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String markOf(int position) {
        return context.getString(R.string.games_list_number, position + 1);
    }
}
