package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFreeVideoRecordActivity;
import jp.welvovan.smailee.activities.WBListVideoExercise;
import jp.welvovan.smailee.adapters.WBExerciseVideoAdapter;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBVideoComparator;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

import pl.droidsonroids.gif.GifImageView;

/**
 * One exercise-category page of the "watch videos while exercising" pager: name, description and
 * suggested time, the guide (for built-in categories), previous/next page buttons, a button that
 * records a video of this exercise, and the user's videos of this category (newest first, from
 * the movie list, or the local videos when offline). The guide GIF from res/raw is played only on
 * the page being shown; other pages, and categories without a GIF, show the still thumbnail.
 */
public class WBCategoryDetailFragment extends WBAbstractFragment {

    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.tvDescription)
    TextView mTvDescription;
    @BindView(R.id.tv_time_total_ok)
    TextView mTvTimeSuggest;
    @BindView(R.id.iv_exercise)
    GifImageView mIvExercise;
    @BindView(R.id.btnPrevious)
    Button mBtnPrevious;
    @BindView(R.id.btnNext)
    Button mBtnNext;
    @BindView(R.id.tv_no_video)
    TextView mTvNoVideo;
    @BindView(R.id.rv_listVideo)
    RecyclerView mRvVideo;

    private WBCategoryModel mCategory;
    private boolean mPlayGif;
    private WBExerciseVideoAdapter mAdapter;
    /**
     * Set after the first load, so onResume reloads only when coming back to the page (e.g. after
     * recording), not right after initView.
     */
    private boolean mLoaded = false;

    public static Fragment newInstance(WBCategoryModel category, boolean hasNext, boolean hasPrevious, boolean isCurrentPage) {
        WBCategoryDetailFragment fragment = new WBCategoryDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constant.IntentKey.CATEGORY_MODEL, category);
        args.putBoolean(Constant.IntentKey.SHOW_NEXT_BUTTON, hasNext);
        args.putBoolean(Constant.IntentKey.SHOW_PREVIOUS_BUTTON, hasPrevious);
        args.putBoolean(Constant.IntentKey.PLAY_GIF, isCurrentPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_category_detail;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        mCategory = args.getParcelable(Constant.IntentKey.CATEGORY_MODEL);
        mPlayGif = args.getBoolean(Constant.IntentKey.PLAY_GIF, false);
        mBtnNext.setVisibility(args.getBoolean(Constant.IntentKey.SHOW_NEXT_BUTTON, false) ? View.VISIBLE : View.INVISIBLE);
        mBtnPrevious.setVisibility(args.getBoolean(Constant.IntentKey.SHOW_PREVIOUS_BUTTON, false) ? View.VISIBLE : View.INVISIBLE);

        mTvCategoryName.setText(mCategory.getName());
        mTvDescription.setText(mCategory.getDescription());
        // Only built-in categories have a suggested time and a guide.
        boolean isLocal = mCategory.getCategoryIdType() == WBCategoryModel.TypeCategory.LOCAL.ordinal();
        mTvTimeSuggest.setVisibility(isLocal ? View.VISIBLE : View.GONE);
        mTvTimeSuggest.setText(String.format(getString(R.string.text_video_exercise_total_time), "" + mCategory.getVideoDuration()));
        mIvExercise.setVisibility(isLocal ? View.VISIBLE : View.GONE);
        showGuide(mPlayGif);

        mAdapter = new WBExerciseVideoAdapter(mActivity);
        mRvVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvVideo.setAdapter(mAdapter);
        loadVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLoaded) {
            loadVideos();
        }
    }

    /**
     * The pager marks the page being shown as visible, which starts its guide; the others go back
     * to the still image.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIvExercise != null && mCategory != null) {
            showGuide(isVisibleToUser);
        }
    }

    private void showGuide(boolean play) {
        int gifId = FileUtils.getRawIDFromName(getContext(), mCategory.getThumbnailGif());
        if (play && gifId != 0) {
            mIvExercise.setImageResource(gifId);
        } else {
            mIvExercise.setImageResource(FileUtils.getIdFromDrawableName(getContext(), mCategory.getImageThumbnail()));
        }
    }

    /**
     * Shows the user's videos whose large category is this category's name.
     */
    private void loadVideos() {
        mLoaded = true;
        if (!Utility.isConnected(mActivity)) {
            showVideos(OffLineUtil.getLocalVideoList());
            return;
        }
        new WBApiGetWelvovanMovieInfo(new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
            @Override
            public void onSuccess(WBWelvovanGetInfoModel infoModel) {
                showVideos(infoModel.getMetaInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                // The list keeps what it showed before.
            }
        }).onExecute();
    }

    private void showVideos(List<WBVideoModel> videos) {
        // The page may have been closed while the list was loading.
        if (mAdapter == null || getView() == null) {
            return;
        }
        List<WBVideoModel> categoryVideos = new ArrayList<>();
        if (videos != null) {
            for (WBVideoModel video : videos) {
                if (video != null && video.getVideoExtraInfo() != null
                        && TextUtils.equals(mCategory.getName(), video.getVideoExtraInfo().getVideoCategoryLarge())) {
                    categoryVideos.add(video);
                }
            }
        }
        Collections.sort(categoryVideos, new WBVideoComparator());
        mAdapter.setVideoList(categoryVideos);
        mTvNoVideo.setVisibility(categoryVideos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btnRecord)
    void onRecordClick() {
        if (mActivity.isLowMemory()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.CATEGORY_MODEL, mCategory);
        bundle.putInt(Constant.IntentKey.TYPE_OF_VIDEO, WBFreeVideoRecordActivity.TYPE_EXERCISE);
        Intent intent = new Intent(mActivity, WBFreeVideoRecordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.btnNext)
    void onNextClick() {
        if (getActivity() instanceof WBListVideoExercise) {
            ((WBListVideoExercise) getActivity()).moveNextPage();
        }
    }

    @OnClick(R.id.btnPrevious)
    void onPreviousClick() {
        if (getActivity() instanceof WBListVideoExercise) {
            ((WBListVideoExercise) getActivity()).movePreviousPage();
        }
    }
}
