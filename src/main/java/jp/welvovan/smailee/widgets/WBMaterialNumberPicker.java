/*
 * A NumberPicker whose constructors both run init, which keeps focus off the picker's inner views
 * so no value can be typed, and stops the wheel from wrapping from one end to the other.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The app's number picker: values cannot be typed in, only scrolled.
 */
public class WBMaterialNumberPicker extends NumberPicker {
    public WBMaterialNumberPicker(Context context) {
        super(context);
        init();
    }

    public WBMaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }
}
