/*
 * Edit-mode container: each page is a WBEditVideoFragment numbered from 1. The fragment keeps two
 * selection lists, one of videos marked for deletion and one of videos chosen for merging, which
 * the update methods toggle. The home activity's merge button is enabled only when exactly two
 * videos are chosen, and its delete button when at least one is marked. Selecting a page first
 * refreshes that page fragment's adapter and then runs the base paging logic; per-page reloads
 * call the page fragment's refreshWithAPI.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.adapters.WBPagingAdapter;
import jp.welvovan.smailee.response_models.WBJStreamGetInfoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class WBEditContainerFragment extends WBContainerBaseFragment implements WBPagingAdapter.PagingCallBack, ViewPager.OnPageChangeListener {

    @BindView(R.id.ln_title)
    LinearLayout mLnTitle;

    // danh sach cac o dc selected de delete
    private ArrayList<WBVideoModel> mLstVideoSelectToDelete;
    // danh sach cac video dc selected de merge
    private ArrayList<WBVideoModel> mLstVideoSelectToMerge;

    @BindView(R.id.tv_combine_title)
    TextView mTvCombineTitle;

    /**
     * Number of merge slots still free, recalculated as 2 minus the merge list size and reset to 2
     * whenever the selections are cleared.
     */
    private int mNumberVideoCanSelected = 2;

    @Override
    protected void initView() {
        // The base initView runs first and starts the page-count load; the selection lists are
        // created only afterwards.
        super.initView();
        mLnTitle.setVisibility(View.VISIBLE);
        // khoi tao mang
        mLstVideoSelectToDelete = new ArrayList<>();
        mLstVideoSelectToMerge = new ArrayList<>();
    }

    @Override
    public List<Fragment> getFragments(int totalPage) {
        List<Fragment> listFragment = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            listFragment.add(WBEditVideoFragment.newInstance(i + 1));
        }
        return listFragment;
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment WBEditContainerFragment.
     */
    public static Fragment newInstance() {
        return new WBEditContainerFragment();
    }

    @Override
    public void onPageSelected(int position) {
        Fragment item = mVPAdapter.getFragments().get(position);
        if (item instanceof WBEditVideoFragment) {
            ((WBEditVideoFragment) item).refreshAdapter();
        }
        super.onPageSelected(position);
    }

    public ArrayList<WBVideoModel> getListVideoSelection() {
        return mLstVideoSelectToMerge;
    }

    public ArrayList<WBVideoModel> getListDeleteSelected() {
        return mLstVideoSelectToDelete;
    }

    public void clearDeletedList() {
        // Resets the flags of each queued video so that it shows as unselected and enabled again,
        // then empties the list, redraws the current page and updates the delete button.
        for (WBVideoModel video : mLstVideoSelectToDelete) {
            video.setIsSelected(false);
            video.setIsEnable(true);
        }
        mLstVideoSelectToDelete.clear();

        Fragment item = mVPAdapter.getFragments().get(getCurrentPage());
        if (item instanceof WBEditVideoFragment) {
            ((WBEditVideoFragment) item).refreshAdapter();
        }

        updateDeleteButtonStatus();
    }

    @Override
    public void onPageRefreshAtPos(int currentPos, boolean showPrg) {
        // Forwards the reload to the page fragment's API refresh for the page that the base class
        // names.
        Fragment item = mVPAdapter.getFragments().get(currentPos);
        if (item instanceof WBEditVideoFragment) {
            ((WBEditVideoFragment) item).refreshWithAPI(showPrg);
        }
    }

    @Override
    public void onGetListVideoSuccess(WBJStreamGetInfoModel infoModel) {
        FragmentActivity activity = getActivity();
        if (activity instanceof WBHomeActivity) {
            WBHomeActivity homeActivity = (WBHomeActivity) activity;
            homeActivity.enableMergeButton(mLstVideoSelectToMerge.size() == 2);
            homeActivity.enableDeleteButton(mLstVideoSelectToDelete.size() > 0);
        }
        if (infoModel.getMetaInfo().size() < 2) {
            mTvCombineTitle.setText(getString(R.string.text_top_edit_video_has_one_title));
        } else {
            mTvCombineTitle.setText(getString(R.string.text_top_edit_video_combine_title));
        }
    }

    /**
     * Starts the selections again with new empty lists, so the selected flags on earlier video
     * models are not reset here; it redraws page 0 and forces a clear-all reload that returns the
     * pager to the first page.
     */
    public void clearAllAndReload() {
        mNumberVideoCanSelected = 2;
        mLstVideoSelectToDelete = new ArrayList<>();
        mLstVideoSelectToMerge = new ArrayList<>();
        // tra ve de refresh video page0
        Fragment item = mVPAdapter.getFragments().get(0);
        if (item instanceof WBEditVideoFragment) {
            ((WBEditVideoFragment) item).refreshAdapter();
        }
        // update lai pagenumber
        getPageNumber(true, false,true);
    }

    /**
     * Same reset of the selections, but keeps the pager and redraws only the current page; it does
     * nothing before the pager adapter exists.
     */
    public void clearAllSelect() {
        if (mVPAdapter == null) {
            return;
        }
        mNumberVideoCanSelected = 2;
        mLstVideoSelectToDelete = new ArrayList<>();
        mLstVideoSelectToMerge = new ArrayList<>();
        Fragment item = mVPAdapter.getFragments().get(getCurrentPage());
        if (item instanceof WBEditVideoFragment) {
            ((WBEditVideoFragment) item).refreshAdapter();
        }
    }

    public void updateListVideoSelectToDelete(WBVideoModel modelSelect) {
        // Toggle by equality: an absent model is added, a present model whose delete flag is now
        // off is removed, and a present model that is still flagged is left alone.
        int pos = mLstVideoSelectToDelete.indexOf(modelSelect);
        // check neu khong co trong mang thi them vao
        if (pos == -1) {
            mLstVideoSelectToDelete.add(modelSelect);
        } else if (!modelSelect.isIsSelectToDelete()) {
            // xoa
            mLstVideoSelectToDelete.remove(pos);
        }
        updateDeleteButtonStatus();
    }

    public void updateDeleteButtonStatus() {
        if (getActivity() instanceof WBHomeActivity) {
            ((WBHomeActivity) getActivity()).enableDeleteButton(mLstVideoSelectToDelete.size() > 0);
        }
    }

    public void updateListVideoSelectToMerge(WBVideoModel modelSelect) {
        // Same toggle for merging, driven by isSelected; with one video chosen, 1 slot remains,
        // and the merge button turns on only at exactly two.
        int pos = mLstVideoSelectToMerge.indexOf(modelSelect);
        // check neu khong co trong mang thi them vao
        if (pos == -1) {
            mLstVideoSelectToMerge.add(modelSelect);
        } else if (!modelSelect.isSelected()) {
            // xoa
            mLstVideoSelectToMerge.remove(pos);
        }
        mNumberVideoCanSelected = 2 - mLstVideoSelectToMerge.size();
        FragmentActivity activity = getActivity();
        if (activity instanceof WBHomeActivity) {
            ((WBHomeActivity) activity).enableMergeButton(mLstVideoSelectToMerge.size() == 2);
        }
    }

    @Override
    public void onPageRefresh() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
