/*
 * Base for ordinary fragments with the same set-up as WBAbstractDialogFragment. onCreateView
 * inflates the layout id from getViewLayoutId, binds views, initialises shared preferences, caches
 * the host WBAbstractActivity and then calls initView. The helpers for going back, showing loading
 * and starting activities delegate to that cached activity, so onCreateView must run first. It
 * also holds paging fields for subclasses.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;

public abstract class WBAbstractFragment extends Fragment {

    protected final String TAG = this.getClass().getName();
    public int layoutId;

    protected WBAbstractActivity mActivity;

    /**
     * Public defaults of 20 and 1 that nothing in this class reads or changes; subclasses manage
     * them.
     */
    public int mPageSize = 20;
    public int mPageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = getViewLayoutId();
        View view = inflater.inflate(layoutId, container, false);

        ButterKnife.bind(this, view);
        CustomSharedPreferences.init(getActivity());
        // The cast fails for other host types. It is set before initView so overrides may use it.
        mActivity = (WBAbstractActivity) getActivity();
        // Do any additional set up after loading the view.

        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ShowLog.showLogDebug(TAG, "----onPause-----");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShowLog.showLogDebug(TAG, "----onDestroy-----");
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowLog.showLogDebug(TAG, "----onResume-----");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ShowLog.showLogDebug(TAG, "----onDestroyView-----");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShowLog.showLogDebug(TAG, "----onViewCreated-----");
    }

    protected abstract int getViewLayoutId();


    protected void initView() {
    }

    /**
     * mActivity is null before onCreateView, so calling this earlier throws NullPointerException.
     */
    public void backActivity() {
        mActivity.backActivity();
    }

    public void showLoading(boolean isShow) {
        mActivity.showLoadingProgress(isShow);
    }


    // Getting Fragment
    public <T> T getParentFragment(Class<T> type) {
        // Unchecked cast; a wrong type fails at the caller's assignment, not here.
        return (T) getParentFragment();
    }

    public <T> T getFragment(Class<T> type) {
        return (T) this;
    }

    public void replaceFragment(int container, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(container, fragment, fragment.getClass().getName());
        // The tag is the fragment's class name; state loss is accepted rather than throwing after
        // onSaveInstanceState.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
