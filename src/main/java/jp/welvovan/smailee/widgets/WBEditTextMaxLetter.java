/*
 * Comment text field whose input is cut to 200 characters by a length filter.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Comment field that takes at most MAX_LETTERS letters.
 */
public class WBEditTextMaxLetter extends AppCompatEditText {
    public static final int MAX_LETTERS = 200;

    public WBEditTextMaxLetter(Context context) {
        super(context);
        init();
    }

    public WBEditTextMaxLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WBEditTextMaxLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces any filters set before, including one from android:maxLength in XML,
        // so MAX_LETTERS is the only limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LETTERS)});
    }
}
