/*
 * Shows one page of timeline videos in a vertical list and records newly seen videos in a local
 * database. onViewCreated attaches one adapter that is reused when the view is recreated, and it
 * fetches the page only when that adapter is first created. refreshWithAPI fetches the page again
 * on demand. getListVideo calls the movie info API; on success it saves unseen newer videos
 * through saveNewVideoToDB, then gives the same list to the adapter. Every completion path ends by
 * asking a WBContainerBaseFragment parent, if there is one, to hide its pull-to-refresh indicator.
 */
package jp.welvovan.smailee.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.TimelineVideoAdapter;
import jp.welvovan.smailee.database_model.WBNewVideoDBModel;
import jp.welvovan.smailee.database_model.WBNewVideoDBModelEntity;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.Utility;

public class WBTimelineFragment extends WBAbstractFragment {

    @BindView(R.id.videoList)
    RecyclerView recyclerView;

    private TimelineVideoAdapter mAdapter;

    /**
     * Argument key that carries the page number from newInstance to onViewCreated.
     */
    public static final String EXTRA_PAGE = "EXTRA_PAGE";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public static final WBTimelineFragment newInstance(int pageNumber) {
        WBTimelineFragment fragmentBuidle = new WBTimelineFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(EXTRA_PAGE, pageNumber);
        fragmentBuidle.setArguments(bundle);
        return fragmentBuidle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null adapter means this fragment instance survived while its view was recreated,
        // so the list is reattached without fetching it again.
        boolean existMemberListVideo = false;

        if (mAdapter != null) {
            existMemberListVideo = true;
        } else {
            mAdapter = new TimelineVideoAdapter(mActivity, this, false);
        }
        // Each new RecyclerView needs its own layout manager, even when the adapter is reused.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Without arguments, the inherited mPageNumber keeps its current value.
        if (getArguments() != null) {
            mPageNumber = getArguments().getInt(EXTRA_PAGE);
        }
        // データは一回だけ取得
        if (!existMemberListVideo) {
            getListVideo(mPageNumber, true);
        }
    }
    /**
     * ローカルDBに取得した動画一覧から未登録の新着動画を保存する
     * @param listVideo 取得した動画一覧
     */
    public void saveNewVideoToDB(List<WBVideoModel> listVideo) {
        // 新着動画管理用DBへアクセスする用意
        WBNewVideoDBModel dbNewVideo = WBNewVideoDBModel.getIns();
        // SharedPrefから、最後に保存した新着動画の日付を取り出す
        String newestDateFromSharePref = CustomSharedPreferences.getPreferences("NEWEST_INSERT_VIDEO_TIMELINE");
        // 一回の処理で新しく生成した新着動画用データベースレコード群を一時保存する配列
        ArrayList<WBNewVideoDBModelEntity> listNewVideoDBModelEntity = new ArrayList<WBNewVideoDBModelEntity>();
        // APIから取得したリストをすべてチェックして、SharedPrefよりも新しく、かつDB上に見つからない動画をリストに追加
        for (WBVideoModel wbVideoModel : listVideo) {
            // DB上に登録がないデータかつSharedPrefよりも新しい日付の場合、保存リストに追加
            if (wbVideoModel.getDisplayDate().compareTo(newestDateFromSharePref) > 0 && !dbNewVideo.checkExisted(wbVideoModel)) {
                // The date check uses String.compareTo, so display dates must sort as text in date
                // order, as a zero-padded year-month-day form does. Each new entry is created with
                // its id, its date and false.
                listNewVideoDBModelEntity.add(new WBNewVideoDBModelEntity(wbVideoModel.getId(), wbVideoModel.getDisplayDate(), false));
            }
        }
        // The database write is skipped when nothing new arrived, for example when every video is
        // already stored or is not newer than the saved date.
        if (0 < listNewVideoDBModelEntity.size()) {
            dbNewVideo.writeToDb(listNewVideoDBModelEntity);
        }
    }

    /**
     * @brief APIからリロードする
     * @param firstLoading ローディングを表示するかどうか
     */
    public void refreshWithAPI(boolean firstLoading) {
        // Reuses the page set at view creation; firstLoading only decides whether the loading
        // indicator appears.
        getListVideo(mPageNumber, firstLoading);
    }

    private void getListVideo(int page, boolean isShowLoading) {
        // ネットワーク接続確認
        if (!Utility.isConnected(mActivity)) {
            // When offline, the adapter gets an empty list, which clears any videos already shown.
            // The refresh indicator is hidden here because no API callback will follow.
            ArrayList<WBVideoModel> list = new ArrayList<>();
            mAdapter.setListVideo(list);
            hideProgressLoadingMain();
            return;
        }

        if(isShowLoading) {
            showLoading(true);
        }

        // API実行
        WBApiGetWelvovanMovieInfo api = new WBApiGetWelvovanMovieInfo(
                new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
                    @Override
                    public void onSuccess(WBWelvovanGetInfoModel respModel) {
                        // 取得に成功した場合、新着動画のDB登録を行う
                        saveNewVideoToDB(respModel.getMetaInfo());
                        // The database save runs first, then the adapter receives the same
                        // getMetaInfo list.
                        mAdapter.setListVideo(respModel.getMetaInfo());
                        hideProgressLoadingMain();
                    }

                    @Override
                    public void onFailure(int errorId, String errorDescription) {
                        // On failure the list already shown stays as it is; only the refresh
                        // indicator is stopped.
                        hideProgressLoadingMain();
                    }
                }, mPageSize, page);
        api.onExecute();
    }

    public void hideProgressLoadingMain() {
        // This check skips the call when the fragment is hosted directly by an activity or by a
        // parent of another type.
        if (getParentFragment() instanceof WBContainerBaseFragment) {
            WBContainerBaseFragment baseHomeFragment = getParentFragment(WBContainerBaseFragment.class);
            baseHomeFragment.hidePullToRefreshView();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_timeline;
    }

}
