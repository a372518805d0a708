/*
 * Shows one page of videos for the edit screen, fetched from the movie-info API when online or
 * from local storage when offline. It keeps each video's merge-selection and delete-selection
 * flags in step with lists owned by the parent edit container fragment. Those parent lists are the
 * source of truth, and saveCurrentSelectionItem copies their state onto every newly loaded item.
 * Adapter taps come back through the selection callback, which forwards them to the parent and
 * then recomputes which rows stay enabled.
 */
package jp.welvovan.smailee.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.adapters.WBTopVideoEditListAdapter;
import jp.welvovan.smailee.interfaces.WBSelectedVideoCallBack;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.response_models.WBVideoComparator;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

public class WBEditVideoFragment extends WBAbstractFragment implements WBSelectedVideoCallBack {
    @BindView(R.id.videoEditList)
    RecyclerView rvVideoList;

    /**
     * Outlives view recreation; if it is already non-null in onViewCreated, the view counts as a
     * reload and the fetch is skipped.
     */
    private WBTopVideoEditListAdapter mAdapter;

    public final static String EXTRA_PAGE = "EXTRA_PAGE";

    public final static String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    /**
     * Stores the page in the arguments so onViewCreated can read it; e.g. newInstance(3) makes the
     * first load fetch page 3.
     */
    public static WBEditVideoFragment newInstance(int page) {
        WBEditVideoFragment fragment = new WBEditVideoFragment();
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_editvideo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isReloadData;
        // Only the first view creation builds the adapter and loads data; later ones keep the rows
        // already held.
        if (mAdapter == null) {
            mAdapter = new WBTopVideoEditListAdapter(getABActivity());
            isReloadData = false;
        } else {
            isReloadData = true;
        }
        // The callback, layout manager and adapter are set on every view creation because the
        // RecyclerView is a new view each time.
        mAdapter.setCallBack(this);
        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        rvVideoList.setLayoutManager(mLayoutManager);
        rvVideoList.setAdapter(mAdapter);
        // Without arguments, mPageNumber keeps whatever value it already had.
        if (getArguments() != null) {
            mPageNumber = getArguments().getInt(EXTRA_PAGE);
        }

        if (!isReloadData) {
            getListVideo(mPageNumber, true);
        }
    }

    /**
     * Re-fetches the current page; the flag only decides whether the loading indicator is shown.
     */
    public void refreshWithAPI(boolean isDataLoading) {
        getListVideo(mPageNumber, isDataLoading);
    }

    /**
     * Reapplies the parent's selection state to the rows already in the adapter and redraws,
     * without a network call.
     */
    public void refreshAdapter() {
        if (mAdapter != null) {
            saveCurrentSelectionItem(mAdapter.getVideoList());
            mAdapter.notifyDataSetChanged();
        }
    }
//-----------------------API---List Video---------------------------------------------------------

    private void getListVideo(final int pageIndex, boolean isShowLoading) {
        // Offline, the local videos are shown unsorted with no loading indicator, and the parent's
        // pull-to-refresh is stopped at once.
        if (!Utility.isConnected(mActivity)) {
            List<WBVideoModel> listData = createOfflineDataset();
            saveCurrentSelectionItem(listData);
            mAdapter.setDataAdapter(listData);
            if (getParentFragment() instanceof WBContainerBaseFragment)
                getParentFragment(WBContainerBaseFragment.class).hidePullToRefreshView();
            return;
        }

        if (isShowLoading)
            showLoading(true);

        // Both outcomes stop the parent's pull-to-refresh; a failure leaves the current rows
        // untouched.
        new WBApiGetWelvovanMovieInfo(new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
            @Override
            public void onSuccess(WBWelvovanGetInfoModel apiResponse) {
                List<WBVideoModel> mListVideo = apiResponse.getMetaInfo();
                // The sort runs before the selection merge and the adapter update, so the rows
                // appear in WBVideoComparator order.
                Collections.sort(mListVideo, new WBVideoComparator());
                saveCurrentSelectionItem(mListVideo);
                mAdapter.setDataAdapter(mListVideo);
                if (getParentFragment() instanceof WBContainerBaseFragment) {
                    getParentFragment(WBContainerBaseFragment.class).hidePullToRefreshView();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getParentFragment() instanceof WBContainerBaseFragment) {
                    getParentFragment(WBContainerBaseFragment.class).hidePullToRefreshView();
                }
            }
        }, 20, pageIndex).onExecute();
    }

    /**
     * Matching uses indexOf, so it depends on WBVideoModel's equals. An item already in the merge
     * list gets its stored selected and enabled flags copied. Nothing happens when the parent is
     * not an edit container.
     */
    public void saveCurrentSelectionItem(List<WBVideoModel> listVideo) {
        if (getParentFragment() instanceof WBEditContainerFragment) {
            WBEditContainerFragment parentFragment = getParentFragment(WBEditContainerFragment.class);
            ArrayList<WBVideoModel> listVideoSelection = parentFragment.getListVideoSelection();
            ArrayList<WBVideoModel> listDeleteSelected = parentFragment.getListDeleteSelected();
            for (WBVideoModel item : listVideo) {
                int index = listVideoSelection.indexOf(item);
                if (index != -1) {
                    item.setIsSelected(listVideoSelection.get(index).isSelected());
                    item.setIsEnable(listVideoSelection.get(index).isEnable());
                } else {
                    // Unlisted items stay enabled only while fewer than two videos are chosen;
                    // e.g. with 2 selected, every other row is disabled.
                    item.setIsEnable(listVideoSelection.size() < 2);
                    item.setIsSelected(false);
                }
                // Delete flags are copied the same way from the parent's delete list, and cleared
                // for items not in it.
                int indexDelete = listDeleteSelected.indexOf(item);
                if (indexDelete != -1) {
                    item.setIsSelectToDelete(listDeleteSelected.get(indexDelete).isIsSelectToDelete());
                } else
                    item.setIsSelectToDelete(false);
            }
        }
    }

    /**
     * Precondition: the host activity must be a WBAbstractActivity, otherwise the cast throws
     * ClassCastException.
     */
    public WBAbstractActivity getABActivity() {
        return (WBAbstractActivity) getActivity();
    }

    @Override
    public void onSelectedAtVideo(WBVideoModel item) {
        // The parent updates its merge list first. The adapter then gets false once two videos are
        // selected and true otherwise, and every row is redrawn.
        if (getParentFragment() instanceof WBEditContainerFragment) {
            WBEditContainerFragment mParent = getParentFragment(WBEditContainerFragment.class);
            mParent.updateListVideoSelectToMerge(item);
            List<WBVideoModel> listVideoSelection = mParent.getListVideoSelection();
            if (listVideoSelection.size() == 2)
                mAdapter.clearListSelection(listVideoSelection, false);
            else
                mAdapter.clearListSelection(listVideoSelection, true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteVideoAt(WBVideoModel item) {
        // Only the parent's delete list changes here; no rows are redrawn.
        if (getParentFragment() instanceof WBEditContainerFragment) {
            WBEditContainerFragment mParent = getParentFragment(WBEditContainerFragment.class);
            mParent.updateListVideoSelectToDelete(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Offline source: the locally stored video list.
     */
    private List<WBVideoModel> createOfflineDataset() {
        return OffLineUtil.getLocalVideoList();
    }
}
