/*
 * Shows one page per exercise category in a ViewPager, starting at the category index passed in
 * the extras. The category list comes from the "LIST_CATEGORY" extra and feeds two consumers. The
 * adapter builds a WBCategoryDetailFragment for each page, and the page listener logs a screen
 * view named after the selected category. moveNextPage and movePreviousPage step the pager by one
 * page and stay put at either end.
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.fragments.WBCategoryDetailFragment;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBCategoryModel;

/**
 * ビデオを見ながらエクササイズ画面
 */
public class WBListVideoExercise extends  WBAbstractActivity {
    @BindView(R.id.vp_category)
    ViewPager mVpCategory;
    /**
     * Categories in page order; empty when the activity starts without extras.
     */
    private ArrayList<WBCategoryModel> mListCategory;
    private DetailCategoryAdapter mVpAdapter;
    /**
     * Page to open first, default 0; the fragment at this index is also told that it is the
     * starting page.
     */
    private int mPos = 0;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_list_video_exersice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mListCategory = extras.getParcelableArrayList("LIST_CATEGORY");
            mPos = extras.getInt("CATEGORY_POS", 0);
        } else {
            mListCategory = new ArrayList<>();
        }
        mVpAdapter = new DetailCategoryAdapter(getSupportFragmentManager());
        mVpCategory.setAdapter(mVpAdapter);
        mVpCategory.addOnPageChangeListener(new DetailCategoryChangeListener());
        // The limit equals the number of categories, so every page stays in memory once it has
        // been created; ViewPager raises values below 1 to 1.
        mVpCategory.setOffscreenPageLimit(mListCategory.size());
        // Set after the adapter, because the pager needs the page count to move to mPos.
        mVpCategory.setCurrentItem(mPos);
    }

    @Override
    protected void onResume() {
        // Only calls the superclass; screen views here are logged by trackingScreen when the page
        // changes.
        super.onResume();
    }

    private class DetailCategoryChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only page selection does any work: the category at the new position is tracked.
         */
        @Override
        public void onPageSelected(int position) {
            trackingScreen(mListCategory.get(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void trackingScreen(WBCategoryModel categoryModel) {
        // Matches the category name exactly; a name not listed here logs nothing, and a null name
        // would throw NullPointerException from the String switch.
        switch (categoryModel.getName()){
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_TSUKAMU_SCREEN,this);
                break;
            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_ASHIMOCHI_SCREEN,this);
                break;
            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_KUBIGASUWARU_SCREEN,this);
                break;
            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_KOROGARU_SCREEN,this);
                break;
            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_SUWARU_SCREEN,this);
                break;
            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_HAU_SCREEN,this);
                break;
            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_TATSU_SCREEN,this);
                break;
            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_TSUTAIARUKI_SCREEN,this);
                break;
            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_TEMOCHIAGERU_SCREEN,this);
                break;
            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_SUWARU2_SCREEN,this);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_KOROGARU2_SCREEN,this);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_HIZADACHI_SCREEN,this);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_ARUKU_SCREEN,this);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_UDEAGERU_SCREEN,this);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_TACHIAGARU_SCREEN,this);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_KAIDAN_SCREEN,this);
                break;
        }
    }

    private class DetailCategoryAdapter extends FragmentStatePagerAdapter {

        public DetailCategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListCategory.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Example with three categories: page 0 gets hasNext true and hasPrevious false, page
            // 2 gets hasNext false, and a single category gets false for both.
            boolean hasNext = position != getCount() - 1;
            boolean hasPrevious = position != 0;
            return WBCategoryDetailFragment.newInstance(mListCategory.get(position), hasNext, hasPrevious, mPos == position);
        }
    }

    @OnClick(R.id.backLayout)
    void onBackClick() {
        backActivity();
    }

    public void moveNextPage() {
        int currentItem = mVpCategory.getCurrentItem();
        int nextPage = currentItem + 1;
        // Clamped at the last page: with five pages and current item 4, nextPage 5 is out of
        // range, so the pager stays on 4.
        if (nextPage >= mVpAdapter.getCount()) {
            nextPage = currentItem;
        }
        mVpCategory.setCurrentItem(nextPage);
    }

    public void movePreviousPage() {
        int currentItem = mVpCategory.getCurrentItem();
        int previousPage = currentItem + -1;
        // At page 0 the result would be -1, so the pager stays on 0.
        if (previousPage < 0) {
            previousPage = currentItem;
        }
        mVpCategory.setCurrentItem(previousPage);
    }
}
