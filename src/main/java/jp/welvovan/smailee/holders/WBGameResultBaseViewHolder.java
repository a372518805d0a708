/*
 * Holds the row logic shared by game result lists. For a WBGameInfoModel it shows the measured
 * date and the wish flag, and it makes the content view call the subclass's OnItemClick with the
 * result's gameResultId and gameResultOfflineId. Subclasses add game-specific fields and decide
 * which listener method a click reaches.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.response_models.WBGameInfoModel;

public abstract class WBGameResultBaseViewHolder extends WBBaseHolder {

    @BindView(R.id.dateTextView)
    protected TextView dateTextView;
    @BindView(R.id.wishFlgImageView)
    protected ImageView wishFlgImageView;

    @BindView(R.id.content)
    protected View content;

    protected WBGameResultListAdapter.OnItemSelectListener mListener;

    public WBGameResultBaseViewHolder(View v, WBGameResultListAdapter.OnItemSelectListener listener) {
        super(v);
        this.mListener = listener;
    }

    @Override
    public void InitHolder(View binding) {

    }

    @Override
    public void onBindHolder(Object data) {
        if (!(data instanceof WBGameInfoModel)) {
            return;
        }
        final WBGameInfoModel gameModel = (WBGameInfoModel) data;

        try {
            // The stored timestamp may use a T separator between date and time. Replacing it with
            // a space lets one pattern parse it, turning text shaped like yyyy-MM-ddTHH:mm:ss into
            // yyyy.MM.dd HH:mm.
            SimpleDateFormat toSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.JAPAN);
            SimpleDateFormat fromSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
            String measuredDate = toSimpleDateFormat.format(fromSimpleDateFormat.parse(gameModel.measuredDate.replace("T", " ")));
            dateTextView.setText(measuredDate);
        } catch (ParseException e) {
            // A timestamp that does not match the pattern is shown unchanged instead of failing
            // the bind.
            dateTextView.setText(gameModel.measuredDate);
        }

        if (gameModel.wishFlg) {
            wishFlgImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so rows line up whether or not they are flagged.
            wishFlgImageView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind, so a click always uses the model most recently bound
        // to this reused row.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClick(gameModel.gameResultId, gameModel.gameResultOfflineId);
            }
        });
    }

    /**
     * Called with the bound result's ids; each subclass chooses which listener method receives
     * them.
     */
    abstract void OnItemClick(int gameResultId, String gameResultOfflineId);

}
