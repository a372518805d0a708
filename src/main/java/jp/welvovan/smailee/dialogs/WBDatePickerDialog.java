/*
 * Lets the user pick one entry from a list of date strings and reports the raw string of the
 * choice. The constructor builds a parallel list of display labels and finds the starting
 * position. Each yyyy-MM entry becomes the Japanese year-month form, and any other text is kept as
 * it is. onCreate binds the single picker and fills it. OK hands the selected raw value to the
 * listener, cancel notifies the listener, and both close the dialog.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.utils.ShowLog;

public class WBDatePickerDialog extends android.app.AlertDialog {
    
    @BindView(R.id.numberPicker)
    NumberPicker mPicker;
    
    private List<String> mPickerValue;
    private List<String> mPickerDisplayValue = new ArrayList<>();
    
    /**
     * Index of mCurrentDate in the value list, or 0 when it is absent.
     */
    private int mCurrentPos = 0;
    private OnDateSelectedListener mListener;
    
    public WBDatePickerDialog(Context context, List<String> pickerValue, String mCurrentDate) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor a touch outside closes the dialog, so only its two buttons do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        this.mPickerValue = pickerValue;
        
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM", Locale.JAPAN);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月", Locale.JAPAN);
        for (String s : mPickerValue) {
            if (s.equals(mCurrentDate)){
                // indexOf returns the first match, so with duplicates the first copy is
                // preselected.
                mCurrentPos = mPickerValue.indexOf(mCurrentDate);
            }
            try {
                // For example "2021-04" becomes "2021年04月"; each entry adds exactly one label, so
                // a picker index maps straight back into mPickerValue.
                Date d = simpleDateFormat1.parse(s);
                mPickerDisplayValue.add(simpleDateFormat2.format(d));
                
            } catch (Exception e){
                mPickerDisplayValue.add(s);
            }
            
        }
    }
    
    public void setListener(OnDateSelectedListener listener) {
        mListener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);
        settingDefaultValue();
    }
    
    private void settingDefaultValue() {
        mPicker.setMinValue(0);
        // Displayed values are set before the max so the array length matches the range; an empty
        // list keeps the picker's default range.
        if (!mPickerDisplayValue.isEmpty()) {
            mPicker.setDisplayedValues(mPickerDisplayValue.toArray(new String[mPickerDisplayValue.size()]));
            mPicker.setMaxValue(mPickerDisplayValue.size() - 1);
        }
        mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // The change listener only logs the new index.
                ShowLog.showLogDebug("Picker::: ", "" + i1);
            }
        });
        mPicker.setValue(mCurrentPos);
    }
    
    @OnClick(R.id.btn_left)
    void onClickOK() {
        // An empty list reports nothing and only closes the dialog.
        if (mListener != null && mPickerValue.size() > 0) mListener.onDateSelected(mPickerValue.get(mPicker.getValue()));
        dismiss();
    }
    
    @OnClick(R.id.btn_right)
    void onClickCancel() {
        if (mListener != null) mListener.onCancel();
        dismiss();
    }
    
    public interface OnDateSelectedListener {
        void onDateSelected(String seletedDateID);
        void onCancel();
    }
}
