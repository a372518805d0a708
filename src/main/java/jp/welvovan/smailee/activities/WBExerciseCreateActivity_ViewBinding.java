/*
 * Connects WBExerciseCreateActivity's fields and handlers to its layout. It looks up each required
 * view by id and assigns the typed views to the activity's fields. It attaches focus listeners to
 * the two text fields and debounced click listeners to the delete button, the background, the
 * confirm frame and the back button. Each view that carries a listener is kept in a field so that
 * unbind can detach it. unbind works once: it nulls the activity's fields and removes every
 * listener, and a second call throws.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCreateActivity_ViewBinding implements Unbinder {
    private WBExerciseCreateActivity target;

    private View view7f090125;
    private View view7f090127;
    private View view7f09007c;
    private View view7f0901d5;
    private View view7f09014a;
    private View view7f09012e;

    public WBExerciseCreateActivity_ViewBinding(WBExerciseCreateActivity target) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    public WBExerciseCreateActivity_ViewBinding(final WBExerciseCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        // The text argument names the field in that error.
        target.mTvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tvExerciseTitle, "field 'mTvExerciseTitle'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mIvArrow'", ImageView.class);
        // This view is both a bound field and a focus-listener source, so it is found once, cast
        // for the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.et_category_name, "field 'mEtCategoryName' and method 'onFocusChange'");
        target.mEtCategoryName = Utils.castView(view, R.id.et_category_name, "field 'mEtCategoryName'", EditText.class);
        view7f090125 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // The focus callback's View is cast to EditText to match the activity method's
                // parameter type.
                target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_introduction, "field 'mEtIntroduct' and method 'onFocusChange'");
        target.mEtIntroduct = Utils.castView(view, R.id.et_introduction, "field 'mEtIntroduct'", EditText.class);
        view7f090127 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
            }
        });
        // mConfirm and mImvSave are only assigned; the save click is bound on frmConfirm instead.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mConfirm'", Button.class);
        target.mImvSave = Utils.findRequiredViewAsType(source, R.id.imv_save, "field 'mImvSave'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mbtnDelete' and method 'onDeleteInfo'");
        target.mbtnDelete = Utils.castView(view, R.id.btnDelete, "field 'mbtnDelete'", Button.class);
        view7f09007c = view;
        // The debouncing listener drops rapid repeat clicks before they reach onDeleteInfo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.lnRoot, "method 'onRootClick'");
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frmConfirm, "method 'onSaveInfo'");
        view7f09014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.fb_back, "method 'onBackClick'");
        view7f09012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        WBExerciseCreateActivity target = this.target;
        // The null target marks an unbinder that has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both the fields and the listeners are cleared, so the activity holds no view references
        // and no view still calls into the activity.
        target.mTvExerciseTitle = null;
        target.mIvArrow = null;
        target.mEtCategoryName = null;
        target.mEtIntroduct = null;
        target.mConfirm = null;
        target.mImvSave = null;
        target.mbtnDelete = null;

        view7f090125.setOnFocusChangeListener(null);
        view7f090125 = null;
        view7f090127.setOnFocusChangeListener(null);
        view7f090127 = null;
        view7f09007c.setOnClickListener(null);
        view7f09007c = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
        view7f09012e.setOnClickListener(null);
        view7f09012e = null;
    }
}
