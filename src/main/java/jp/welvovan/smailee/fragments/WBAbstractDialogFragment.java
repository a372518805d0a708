/*
 * Base for dialog fragments. A subclass supplies a layout id; onCreateView inflates it, binds
 * annotated views, initialises shared preferences, caches the host activity and then calls the
 * initView hook. onCreateDialog supplies a non-cancelable dialog with a transparent window, so the
 * inflated layout defines the look. The navigation, loading-indicator and activity-start helpers
 * delegate to the cached WBAbstractActivity, so they work only after onCreateView has run in a
 * host of that type. The lifecycle overrides only add debug logging.
 */
package jp.welvovan.smailee.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;

public abstract class WBAbstractDialogFragment extends DialogFragment {

    /**
     * Uses the runtime class, so logs carry the concrete subclass name, not this base.
     */
    protected final String TAG = this.getClass().getName();
    public int layoutId;

    protected WBAbstractActivity mActivity;

    protected Dialog mDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = getViewLayoutId();
        View view = inflater.inflate(layoutId, container, false);

        ButterKnife.bind(this, view);
        CustomSharedPreferences.init(getActivity());
        // Throws ClassCastException if the host is not a WBAbstractActivity. It is set before
        // initView so overrides can use it along with the bound fields.
        mActivity = (WBAbstractActivity) getActivity();
        // Do any additional set up after loading the view.

        initView();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before onCreateView, so mActivity is not set yet; getActivityNonNull is used
        // instead.
        mDialog = new Dialog(getActivityNonNull());
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps never dismiss, so subclasses must dismiss explicitly.
        setCancelable(false);
        return mDialog;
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

    /**
     * Throws instead of returning null when the fragment is not attached to an activity.
     */
    protected FragmentActivity getActivityNonNull() {
        if (super.getActivity() == null) {
            throw new RuntimeException("null returned from getActivity()");
        }
        return super.getActivity();
    }

    protected void initView() {
    }

    public void backActivity() {
        mActivity.backActivity();
    }

    public void showLoading(boolean isShow) {
        mActivity.showLoadingProgress(isShow);
    }



    // Getting Fragment
    public <T> T getParentFragment(Class<T> type) {
        // Unchecked cast; the type argument only guides inference, so a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (T) getParentFragment();
    }

    public <T> T getFragment(Class<T> type) {
        return (T) this;
    }

    public void replaceFragment(int container, Fragment fragment) {
        // Uses the child manager, so container must be an id inside this fragment's view; the tag
        // is the fragment's class name, so a lookup by that name finds it.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(container, fragment, fragment.getClass().getName());
        // Commits even after state is saved, avoiding an exception at the cost of the change
        // possibly being lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Applied right after the start request, so the slide animations belong to that
        // transition.
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
