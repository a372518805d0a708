/*
 * Connects WBDialogEditVideoSave's views to its fields and handler methods, in the form
 * ButterKnife generates. Each view is found by id under a source view, cast to the field's type
 * and stored on the target. Views with handlers also get a listener that calls the matching
 * method, and they are kept in local fields so unbind can detach them. unbind clears the target's
 * fields and every listener, and it may run only once.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

public class WBDialogEditVideoSave_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private WBDialogEditVideoSave target;

    /**
     * Kept only so unbind can remove listeners. containerView has no matching target field because
     * ll_container is bound only for its click handler.
     */
    private View btnLeftView;
    private View btnRightView;
    private View commentView;
    private View comboboxView;
    private View videoOkView;
    private View wishOkView;
    private View containerView;

    public WBDialogEditVideoSave_ViewBinding(WBDialogEditVideoSave target) {
        // Searches from the decor view, so the dialog's content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public WBDialogEditVideoSave_ViewBinding(final WBDialogEditVideoSave target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent, so a missing view
        // fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeftButton' and method 'onLeftClick'");
        target.btnLeftButton = Utils.castView(view, R.id.btn_left, "field 'btnLeftButton'", Button.class);
        btnLeftView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap on save runs onLeftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRightButton' and method 'onOnRightClick'");
        target.btnRightButton = Utils.castView(view, R.id.btn_right, "field 'btnRightButton'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOnRightClick();
            }
        });
        // Views without handlers are found and cast in one call and need no listener cleanup.
        target.mTxtTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'mTxtTypeVideo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edt_comment, "field 'mComment' and method 'onFocusChange'");
        target.mComment = Utils.castView(view, R.id.edt_comment, "field 'mComment'", WBEditTextMaxLetter.class);
        commentView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_combobox, "field 'mFLCombobox' and method 'onSelectTypeVideo'");
        target.mFLCombobox = Utils.castView(view, R.id.fl_combobox, "field 'mFLCombobox'", FrameLayout.class);
        comboboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectTypeVideo();
            }
        });
        target.mRdgOption = Utils.findRequiredViewAsType(source, R.id.rdg_option, "field 'mRdgOption'", RadioGroup.class);
        // Checked-change listeners fire on programmatic setChecked changes as well as taps.
        view = Utils.findRequiredView(source, R.id.cb_video_ok, "field 'mCheckBoxVideoOk' and method 'onCheckVideoChange'");
        target.mCheckBoxVideoOk = Utils.castView(view, R.id.cb_video_ok, "field 'mCheckBoxVideoOk'", CheckBox.class);
        videoOkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckVideoChange(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_wish_ok, "field 'mWishCheckBox' and method 'onCheckWishChange'");
        target.mWishCheckBox = Utils.castView(view, R.id.cb_wish_ok, "field 'mWishCheckBox'", CheckBox.class);
        wishOkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckWishChange(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container, "method 'onClickToCloseKeyboard'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCloseKeyboard();
            }
        });
    }

    @Override
    public void unbind() {
        WBDialogEditVideoSave target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first and listeners detached after, so afterwards neither the dialog
        // nor the views keep references to each other through this binding.
        target.btnLeftButton = null;
        target.btnRightButton = null;
        target.mTxtTypeVideo = null;
        target.mComment = null;
        target.mFLCombobox = null;
        target.mRdgOption = null;
        target.mCheckBoxVideoOk = null;
        target.mWishCheckBox = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        commentView.setOnFocusChangeListener(null);
        commentView = null;
        comboboxView.setOnClickListener(null);
        comboboxView = null;
        ((CompoundButton) videoOkView).setOnCheckedChangeListener(null);
        videoOkView = null;
        ((CompoundButton) wishOkView).setOnCheckedChangeListener(null);
        wishOkView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
