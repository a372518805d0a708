/*
 * Builds a game's intro screen: an image plus two plain LinearLayout lists, one of attention
 * points and one of numbered how-to steps. setAdapters must be called before binding, because
 * onBindHolder fills the adapters and then builds every adapter row directly into the containers.
 * Binding a VOICE or FINGERS game type loads that game's image and string arrays into the
 * adapters, and any data that is not a GameType is ignored. Rows come from getView on a
 * ListAdapter rather than from a scrolling list, so every item is laid out at once.
 */
package jp.welvovan.smailee.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import butterknife.BindView;

import java.util.Arrays;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.adapters.WBSimpleBulletListAdapter;
import jp.welvovan.smailee.adapters.WBSimpleNumberedListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;

public class WBGameIntroDescriptionViewHolder extends WBBaseHolder {
    @BindView(R.id.intro_img)
    ImageView introImg;
    @BindView(R.id.attention_list)
    LinearLayout attentionListView;
    @BindView(R.id.how_to_list)
    LinearLayout howToListView;
    private WBSimpleBulletListAdapter bulletListAdapter;
    private WBSimpleNumberedListAdapter numberedListAdapter;
    /**
     * Source of the string arrays. When the holder is built from an activity, the activity's
     * application context is kept instead of the activity itself.
     */
    private Context context;

    public WBGameIntroDescriptionViewHolder(View view, WBAbstractActivity activity) {
        super(view, activity);
        context = activity.getApplicationContext();
    }

    public WBGameIntroDescriptionViewHolder(View view, Context context) {
        // This constructor passes no activity to the base class and uses the given context only to
        // read resources.
        super(view);
        this.context = context;
    }

    @Override
    public void InitHolder(View view) {
    }

    public void setAdapters(WBSimpleBulletListAdapter bulletListAdapter, WBSimpleNumberedListAdapter numberedListAdapter) {
        this.bulletListAdapter = bulletListAdapter;
        this.numberedListAdapter = numberedListAdapter;
    }

    @Override
    public void onBindHolder(Object data) {
        if (!(data instanceof WBGameEnum.GameType))
            return;
        WBGameEnum.GameType gameType = (WBGameEnum.GameType) data;
        switch (gameType) {
            case VOICE:
                initVoiceGameIntroView();
                break;
            case FINGERS:
                initFingerGameIntroView();
                break;
            // Other game types keep whatever lists the adapters already hold, and those rows are
            // added again below.
            default:
                break;
        }
        // Each container is cleared before its rows are added, so binding again replaces the
        // items.
        addViews(attentionListView, bulletListAdapter);
        addViews(howToListView, numberedListAdapter);
    }

    private void initVoiceGameIntroView() {
        introImg.setImageResource(R.drawable.game1_intro_img);
        // Arrays.asList wraps the resource array in a fixed-size list for the adapter.
        bulletListAdapter.setList(Arrays.asList(context.getResources().getStringArray(R.array.game_intro_attention_list_voice)));
        numberedListAdapter.setList(Arrays.asList(context.getResources().getStringArray(R.array.game_intro_how_to_list_voice)));
    }

    private void initFingerGameIntroView() {
        introImg.setImageResource(R.drawable.game2_intro_img);
        bulletListAdapter.setList(Arrays.asList(context.getResources().getStringArray(R.array.game_intro_attention_list_finger)));
        numberedListAdapter.setList(Arrays.asList(context.getResources().getStringArray(R.array.game_intro_how_to_list_finger)));
    }

    /**
     * Passing null as convertView offers the adapter no view to reuse. For example, three
     * attention strings give three new children, added after any old ones are removed.
     */
    private void addViews(ViewGroup parentView, ListAdapter adapter) {
        parentView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            parentView.addView(adapter.getView(i, null, parentView));
        }
    }
}
