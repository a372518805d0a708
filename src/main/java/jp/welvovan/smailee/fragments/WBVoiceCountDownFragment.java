package jp.welvovan.smailee.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;

/**
 * 3-2-1 countdown of the voice game, one number a second, while the host measures the ambient
 * sound; at the end it hides and the host starts the game recording.
 */
public class WBVoiceCountDownFragment extends WBAbstractFragment {

    private static final int COUNT_START = 3;
    private static final long COUNT_INTERVAL_MS = 1000;

    @BindView(R.id.tv_count_down)
    TextView mCountDownText;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCount;

    private final Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount > 0) {
                mCountDownText.setText(String.valueOf(mCount));
                mHandler.postDelayed(this, COUNT_INTERVAL_MS);
            } else {
                mCountDownText.setVisibility(View.GONE);
                ((WBVoiceRecordActivity) mActivity).startRecordingProcess();
            }
        }
    };

    public static WBVoiceCountDownFragment newInstance() {
        return new WBVoiceCountDownFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_game_count_down;
    }

    @Override
    protected void initView() {
        super.initView();
        mCount = COUNT_START;
        mCountDownText.setText(String.valueOf(mCount));
        mHandler.postDelayed(mCountRunnable, COUNT_INTERVAL_MS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCount();
    }

    /**
     * Stops the countdown where it is; the host's game does not start.
     */
    public void stopCount() {
        mHandler.removeCallbacks(mCountRunnable);
    }
}
