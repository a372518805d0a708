/*
 * Builds the exercise screen: a list of categories, each showing how many videos it holds and
 * whether any of them has an OK recording. Loading runs as a chain. First come the categories
 * (from the server, or cached when offline), then the movie-info API, then the progress API if it
 * has parameters. Finally setUpVideo tallies the videos into the adapter's categories and stops
 * the loading indicators. The chain starts from initView, on every onResume and on
 * swipe-to-refresh. Tapping a category records a tracking event and opens its video list, and the
 * bottom button opens the category edit screen.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBExerciseEditActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBListVideoExercise;
import jp.welvovan.smailee.adapters.WBTopVideoExerciseListAdapter;
import jp.welvovan.smailee.database_model.WBSettingCategoryControlModel;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.network.WBProgressApi;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

/**
 * Fragment xử lý màn Video Exercise
 */
public class WBExerciseFragment extends WBAbstractFragment
        implements SwipeRefreshLayout.OnRefreshListener, WBTopExerciseItemCallBack {

    @BindView(R.id.rv_listVideo)
    RecyclerView rvVideoList;
    @BindView(R.id.swipeRefreshContainer)
    SwipeRefreshLayout swipeRefreshContainer;

    private WBTopVideoExerciseListAdapter mAdapter;

    private List<WBCategoryModel> mListFreeCategory = new ArrayList<>(); //danh sách category trọng tâm

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected void initView() {
        // getActivityMain returns null when the host is not WBHomeActivity, so the adapter can
        // receive null here.
        mAdapter = new WBTopVideoExerciseListAdapter(getActivityMain(), this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvVideoList.setLayoutManager(mLayoutManager);
        rvVideoList.setAdapter(mAdapter);
        swipeRefreshContainer.setOnRefreshListener(this);
        getListCategoryFromServer(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, with the full-screen progress shown.
        getListCategoryFromServer(true);
    }

    /**
     * Puts the server categories held in mListFreeCategory ahead of the locally stored categories,
     * then drops each category the saved display settings hide.
     */
    private ArrayList<WBCategoryModel> getListCategoryIsShown() {
        ArrayList<WBCategoryModel> listCategory = Utility.getListCategory(mActivity);
        if(mListFreeCategory.size() > 0)
            listCategory.addAll(0,mListFreeCategory); //thêm category trọng tâm
        WBSettingCategoryControlModel mSettingCtrModel
                = new WBSettingCategoryControlModel();
        mSettingCtrModel.readFromDb(true);
        // Removal walks backwards so deleting index i does not shift entries still to be checked;
        // e.g. with [A,B,C] and B hidden, i=2 keeps C, i=1 removes B, and i=0 keeps A.
        for (int i = listCategory.size() - 1; i >= 0; i--) {
            if (!mSettingCtrModel.isShowCategory(listCategory.get(i))) {
                listCategory.remove(i);
            }
        }
        return listCategory;
    }


    /**
     * Hàm call API lấy danh sách category
     */
    public void getListCategoryFromServer(final boolean isLoadingData) {
        // Offline, loading indicators stop and the adapter is filled from stored categories only
        // if it holds none yet. Video counts are not recomputed on this path.
        if (!Utility.isConnected(mActivity)) {
            hideRefreshLoading();
            if (mAdapter.getOnlyCategory().size() <= 0)
                mAdapter.setDataAdapter(getListCategoryIsShown());
            mAdapter.btnVisibility(true);
            return;
        }
        mAdapter.btnVisibility(true);
        if (isLoadingData)
            mActivity.showLoadingProgress(true);
        // Success caches the response for offline use and then fetches videos. Failure shows the
        // server message but still fetches videos, so counts are rebuilt against the categories
        // the adapter already has.
        new WBGetListCategoryApi(new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse response) {
                OffLineUtil.saveCategory(response);
                List<WBCategoryModel> listCategory = response.getListCategory();
                mListFreeCategory = listCategory; //danh sách trọng tâm
                // Collections.reverse reorders this list in place, so getListCategoryIsShown
                // inserts the server categories in the reverse of their received order.
                Collections.reverse(mListFreeCategory);
                mAdapter.setDataAdapter(getListCategoryIsShown());
                getListVideo(false);
            }

            @Override
            public void onFailure(int code, String message) {
                FileUtils.showDialogMessageInfo(getContext(), message, null);
                getListVideo(false);
            }
        }).onExecute();
    }

    /**
     * Hàm call API lấy danh sách video
     */
    public void getListVideo(final boolean onlyGetProgress) {
        // Offline, the locally stored video list is tallied directly. Online, the movie info is
        // fetched first and the progress second.
        if (!Utility.isConnected(mActivity)) {
            List<WBVideoModel> listVideo = OffLineUtil.getLocalVideoList();
            setUpVideo(listVideo);
            return;
        }
        new WBApiGetWelvovanMovieInfo(new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
            @Override
            public void onSuccess(final WBWelvovanGetInfoModel infoModel) {
                WBProgressApi mRequestGetProgress = new WBProgressApi(new WBCallBackObserverAPI<WBProgressResponse>() {
                    @Override
                    public void onSuccess(WBProgressResponse resposne) {
                        // Adapter totals are cleared right before setUpVideo adds counts again.
                        mAdapter.clearTotalVideoInfo();
                        List<WBVideoModel> listVideo = infoModel.getMetaInfo();
                        ArrayList<WBVideoModel> listProgressVideo = resposne.getProgressMovieModelsAndSaveModels();
                        ArrayList<WBVideoModel> noInListsVideo = new ArrayList<>();
                        // Progress videos whose id is absent from the movie list are gathered;
                        // e.g. progress ids {5,9} against movie ids {5,7} gathers only 9.
                        for (WBVideoModel videoModel : listProgressVideo) {
                            boolean existing = false;
                            for (WBVideoModel video : listVideo) {
                                // Null progress entries are never matched, so they are added to
                                // noInListsVideo and then skipped in setUpVideo.
                                if (videoModel != null && videoModel.getId().equals(video.getId())) {
                                    existing = true;
                                    break;
                                }
                            }
                            if (!existing) {
                                noInListsVideo.add(videoModel);
                            }
                        }
                        if (noInListsVideo.size() > 0) {
                            // Inserted at index 0, so the gathered videos keep their progress
                            // order ahead of the movie list and are counted too.
                            listVideo.addAll(0, noInListsVideo);
                        }
                        setUpVideo(listVideo);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mAdapter.clearTotalVideoInfo();
                        List<WBVideoModel> listVideo = infoModel.getMetaInfo();
                        setUpVideo(listVideo);
                    }
                });
                // A progress request without parameters is not sent, and the movie list alone is
                // tallied, the same as on progress failure.
                boolean isRequesting = mRequestGetProgress.haveParameters();
                if (isRequesting) {
                    mRequestGetProgress.onExecute();
                } else {
                    mAdapter.clearTotalVideoInfo();
                    List<WBVideoModel> listVideo = infoModel.getMetaInfo();
                    setUpVideo(listVideo);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A movie-info failure redraws without clearing or recounting, so the earlier
                // totals stay on screen.
                mAdapter.notifyDataSetChanged();
                hideRefreshLoading();
            }
        }).onExecute();
    }

    /**
     * Each video is credited to the adapter category whose name equals its large-category value; a
     * video matching no category is ignored. A category's OK flag is set once any of its videos
     * reports record OK and is never reset here. A null list still redraws and stops the
     * indicators.
     */
    private void setUpVideo(List<WBVideoModel> listVideo) {
        if (listVideo != null) {
            for (WBVideoModel video : listVideo) {
                // A null entry is skipped; the videos after it are still counted.
                if (video == null)
                    continue;
                WBExtraVideoModel info = video.getVideoExtraInfo();
                WBCategoryModel category = mAdapter.getCategoryByName(info.getVideoCategoryLarge());
                if (category != null) {
                    category.addVideoModel();
                    if (info.isRecordOK())
                        category.setHasOkVideo(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        hideRefreshLoading();
    }

    /**
     * Stops both indicators, whichever path started the load: the swipe spinner if it is spinning,
     * and the activity's full-screen progress.
     */
    void hideRefreshLoading() {
        if (swipeRefreshContainer.isRefreshing()) {
            swipeRefreshContainer.setRefreshing(false);
        }
        mActivity.showLoadingProgress(false);
    }

    public static Fragment newInstance() {
        return new WBExerciseFragment();
    }

    /**
     * Returns null when any other activity hosts the fragment.
     */
    public WBHomeActivity getActivityMain() {
        if (getActivity() instanceof WBHomeActivity) {
            return (WBHomeActivity) getActivity();
        }
        return null;
    }

    //-----Swipe Refresh---------------

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the full-screen progress, leaving the swipe spinner as
        // the only loading sign.
        getListCategoryFromServer(false);
    }

    @Override
    public void onClickItem(WBCategoryModel item, int position) {
        // Each category name listed below records its own tap-tracking button, and any other name
        // records nothing. Navigation below happens for every name.
        switch (item.getName()){
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_TSUKAMU);
                break;
            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_ASHIMOCHI);
                break;
            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_KUBIGASUWARU);
                break;
            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_KOROGARU);
                break;
            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_SUWARU);
                break;
            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_HAU);
                break;
            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_TATSU);
                break;
            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_TSUTAIARUKI);
                break;
            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_TEMOCHIAGERU);
                break;
            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_SUWARU2);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_KOROGARU2);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_HIZADACHI);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_ARUKU);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_UDEAGERU);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_TACHIAGARU);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_KAIDAN);
                break;
            default:
                break;
        }
        // Passes the adapter's category list plus the tapped position, so the next screen can find
        // the category by index.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LIST_CATEGORY", mAdapter.getOnlyCategory());
        bundle.putInt("CATEGORY_POS", position);
        Intent exerciseList = new Intent(mActivity, WBListVideoExercise.class);
        exerciseList.putExtras(bundle);
        mActivity.startActivity(exerciseList);

    }

    @Override
    public void onBottomClick() {
        Intent exerciseList = new Intent(mActivity, WBExerciseEditActivity.class);

        // The category filter is attached only when WBHomeActivity hosts the fragment; otherwise
        // the edit screen starts without it.
        if (mActivity instanceof WBHomeActivity)
            exerciseList.putParcelableArrayListExtra("LIST_CATEGORY",
                    ((WBHomeActivity) mActivity).getListCategoryFilter());
        mActivity.startActivity(exerciseList);
    }
}
