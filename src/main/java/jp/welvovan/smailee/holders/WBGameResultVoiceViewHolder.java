/*
 * Shows a voice-game result row: the shared result fields come from the base holder, then this
 * adds the peak and average decibel text and the voice length in seconds, and sends item clicks to
 * the listener's onVoice.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.response_models.WBGameInfoModel;

public class WBGameResultVoiceViewHolder extends WBGameResultBaseViewHolder {

    @BindView(R.id.voiceDbTextView)
    TextView voiceDbTextView;

    @BindView(R.id.voiceLengthTextView)
    TextView voiceLengthTextView;

    public WBGameResultVoiceViewHolder(View view, WBGameResultListAdapter.OnItemSelectListener listener) {
        super(view, listener);
    }

    @Override
    void OnItemClick(int pos, String id) {
        mListener.onVoice(pos, id);
    }

    @Override
    public void onBindHolder(Object data) {
        // The base bind runs first for any data; the voice fields below are updated only for a
        // WBGameInfoModel.
        super.onBindHolder(data);

        if (data instanceof WBGameInfoModel) {
            WBGameInfoModel infoModel = (WBGameInfoModel) data;
            voiceDbTextView.setText(getContext().getString(R.string.game_db_text,
                    infoModel.maxDb, infoModel.averageDb));
            voiceLengthTextView.setText(getContext().getString(R.string.game_voice_length_sec,
                    infoModel.voiceDuration));
        }
    }

}
