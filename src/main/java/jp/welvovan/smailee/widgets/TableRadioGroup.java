/*
 * Makes RadioButtons placed anywhere inside table rows act as one group, tracking the checked id
 * in mCheckedId. After inflation it walks the whole view tree, hooking the same checked-change
 * listener onto each RadioButton and noting the ones checked in XML. Checking a button, by touch
 * or through check, stores its id first and then walks the tree again to set every button's state.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;

/**
 * A radio group whose buttons are laid out in table rows: checking one button unchecks the
 * others. It listens to the buttons' checked changes, so their click listeners stay free for the
 * screen's own bindings.
 */
public class TableRadioGroup extends TableLayout {
    /**
     * NO_ID until a button is checked, either in XML or later.
     */
    private int mCheckedId = View.NO_ID;
    private final CompoundButton.OnCheckedChangeListener mListener = (button, isChecked) -> {
        // The guard on mCheckedId stops recursion: check stores the id before setChecked, so the
        // echo of the chosen button's own change returns here without acting, and the other
        // buttons' unchecks have isChecked false.
        if (isChecked && button.getId() != mCheckedId) {
            check(button.getId());
        }
    };

    public TableRadioGroup(Context context) {
        super(context);
    }

    public TableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached once, here, so RadioButtons added after inflation are not
        // grouped.
        listenTo(this);
    }

    private void listenTo(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mListener);
                if (((RadioButton) child).isChecked()) {
                    // If several buttons are checked in XML, the last one in tree order is stored,
                    // and the others stay checked until the first check call.
                    mCheckedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                listenTo((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        // An id that matches no button still sets mCheckedId, and every button is unchecked.
        mCheckedId = id;
        setChecked(this, id);
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                // Recursing into nested ViewGroups reaches buttons inside TableRows or any deeper
                // layouts.
                setChecked((ViewGroup) child, id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}
