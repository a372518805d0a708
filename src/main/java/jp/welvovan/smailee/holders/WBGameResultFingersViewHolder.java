/*
 * Extends the game result row for the fingers game. After the base class fills in the date, the
 * wish icon and click handling, it adds time limit, used hand and finger distance text, and it
 * routes clicks to the listener's onFingers.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.response_models.WBGameInfoModel;

public class WBGameResultFingersViewHolder extends WBGameResultBaseViewHolder {

    @BindView(R.id.timeLimitTextView)
    TextView timeLimitTextView;
    @BindView(R.id.usedHandTextView)
    TextView usedHandTextView;
    @BindView(R.id.distanceCmTextView)
    TextView distanceCmTextView;

    public WBGameResultFingersViewHolder(View v, WBGameResultListAdapter.OnItemSelectListener listener) {
        super(v, listener);
    }

    @Override
    public void onBindHolder(Object data) {
        super.onBindHolder(data);
        // The base method's early return on other data does not stop this override, so the type is
        // checked again here.
        if (!(data instanceof WBGameInfoModel)) {
            return;
        }
        WBGameInfoModel gameModel = (WBGameInfoModel) data;
        // The enums turn the raw time limit and hand codes into display values before they are
        // formatted into the string resources.
        timeLimitTextView.setText(getContext().getString(R.string.game_time_limit_text, WBGameEnum.TimeLimit.getTimeLimit(gameModel.timeLimit)));
        usedHandTextView.setText(getContext().getString(R.string.game_used_hand_text, WBGameEnum.UsedHand.getUsedHandString(gameModel.usedHand)));
        distanceCmTextView.setText(getContext().getString(R.string.game_distance_cm, gameModel.fingersDistance));
    }

    @Override
    void OnItemClick(int gameResultId, String gameResultOfflineId) {
        mListener.onFingers(gameResultId, gameResultOfflineId);
    }
}
