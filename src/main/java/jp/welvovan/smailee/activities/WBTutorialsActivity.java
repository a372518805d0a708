/*
 * Shows a six-page swipeable walkthrough with a dot indicator, in one of two modes chosen by the
 * IS_SETTING_PAGE extra. Opened from settings, it shows a back button and hides the account
 * buttons. Otherwise it shows login and register buttons and hides the back button. Each page
 * change redraws the dots and reports a page view, numbered from one, under the menu or tutorial
 * screen name for the mode.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBTutorialPagerAdapter;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.utils.RequestPermission;

public class WBTutorialsActivity extends WBAbstractActivity {

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.btnRegister)
    Button btnRegister;

    @BindView(R.id.ln_register)
    LinearLayout mLnRegister;

    @BindView(R.id.llDots)
    LinearLayout llDots;
    @BindView(R.id.tutorialPager)
    ViewPager pgTutorial;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    /**
     * Page order; the dot count and the tracked page numbers follow this list's size and
     * positions.
     */
    List<Integer> mLayoutList = Arrays.asList(R.layout.layout_tutorial, R.layout.layout_take_tutorial, R.layout.layout_edit_tutorial, R.layout.layout_measure_tutorial, R.layout.layout_share_tutorial, R.layout.layout_connect_tutorial);
    WBTutorialPagerAdapter mAdapter;
    private ImageView[] dots;
    private boolean mIsSettingPage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RequestPermission.verifyStoragePermissions(this,null);
        mAdapter = new WBTutorialPagerAdapter(mLayoutList,this);
        pgTutorial.setAdapter(mAdapter);
        // The dots are drawn for page 0 before the pager reports any selection.
        addDots(0);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mIsSettingPage = extras.getBoolean("IS_SETTING_PAGE",false);
        }
        // The account buttons use GONE so they take no space, while the back button uses INVISIBLE
        // and keeps its space.
        mIbBack.setVisibility(mIsSettingPage ? View.VISIBLE :View.INVISIBLE);
        btnLogin.setVisibility(mIsSettingPage ? View.GONE :View.VISIBLE);
        btnRegister.setVisibility(mIsSettingPage ? View.GONE :View.VISIBLE);
        pgTutorial.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                addDots(pos);
                if (mIsSettingPage) {
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MENU_SCREEN, pos + 1, WBTutorialsActivity.this);
                } else {
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TUTORIAL_SCREEN, pos + 1, WBTutorialsActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reports page 1, whichever page the pager is on.
        if (mIsSettingPage) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MENU_SCREEN, 1, this);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TUTORIAL_SCREEN, 1, this);
        }
    }

    /**
     * Rebuilds all dots on each call, so the indicator always matches the list size. position must
     * be a valid page index or the array access throws; for example, position 2 makes the third of
     * six dots active. setPadding values are pixels.
     */
    public void addDots(int position) {
        dots = new ImageView[mLayoutList.size()];
        llDots.removeAllViews();
        for (int i = 0; i < mLayoutList.size(); i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.ic_dot_inactive);
            dots[i].setPadding(40, 0, 40, 0);
            llDots.addView(dots[i]);
        }
        dots[position].setImageResource(R.drawable.ic_dot_active);
    }

    @OnClick(R.id.btnRegister)
    protected void register() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TUTORIAL_MEMBER_REGIST);
        Intent mRegisterIntent = new Intent(this, WBTermOfUseActivity.class);
        startActivity(mRegisterIntent);
    }

    @OnClick(R.id.btnLogin)
    protected void login() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TUTORIAL_MEMBER_LOGIN);
        Intent mLoginIntent = new Intent(WBTutorialsActivity.this, WBLoginActivity.class);
        startActivity(mLoginIntent);
        // Login calls finishActivity after starting the next screen, while register does not.
        finishActivity();
    }

    @OnClick(R.id.ib_back)
    public void onClickBackActivity() {
        backActivity();
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_wbtutorials;
    }
}
