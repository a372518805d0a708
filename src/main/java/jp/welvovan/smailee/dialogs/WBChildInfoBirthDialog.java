/*
 * Shows a year-and-month picker for a child's birth date. It starts from the model's birth_month
 * when that holds six characters, and from the current month otherwise. The constructor stores the
 * model and callback and styles the window. onCreate inflates the layout, binds the pickers, sets
 * their ranges and then their starting values. OK reports the picked year and month to the
 * callback and closes the dialog, while cancel only closes it.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.DialogChildInfoBirthComplate;
import jp.welvovan.smailee.response_models.WBChildInfoModel;

public class WBChildInfoBirthDialog extends Dialog {
    @BindView(R.id.child_info_yearNumberPicker)
    NumberPicker yearPicker;
    @BindView(R.id.child_info_monthNumberPicker)
    NumberPicker monthPicker;
    
    private WBChildInfoModel data;
    private Context context;
    private TextView birthMonth;
    private TextView birthYear;
    private DialogChildInfoBirthComplate callback;
    
    public WBChildInfoBirthDialog(Context context, WBChildInfoModel data, DialogChildInfoBirthComplate callback) {
        super(context);
        this.data = data;
        this.context = context;
        this.birthYear = birthYear;
        this.birthMonth = birthMonth;
        this.callback = callback;
        
        this.setCancelable(true);
        // The back key can close the dialog but a tap outside cannot.
        this.setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_child_info_picker);
        ButterKnife.bind(this);
        
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the picker shows 1..12
        int currentMonth = now.get(Calendar.MONTH) + 1;
    
        // Ranges are set before the values below so each setValue falls within them; years run
        // from 1900 to the current year.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(currentYear);
        
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        
        // A six-character birth_month is read as yyyyMM, so "201503" gives year 2015 and month 3;
        // non-digit text makes parseInt throw.
        if(data.birth_month.length() == 6){
            yearPicker.setValue(Integer.parseInt(data.birth_month.substring(0, 4)));
            monthPicker.setValue(Integer.parseInt(data.birth_month.substring(4, 6)));
        } else {
            yearPicker.setValue(currentYear);
            monthPicker.setValue(currentMonth);
        }
    }
    
    @OnClick(R.id.child_info_birth_ok)
    public void onOk() {
        // The month is passed 1-based, as the picker shows it.
        callback.birthComplateCallback(yearPicker.getValue(), monthPicker.getValue());
        dismiss();
    }
    
    @OnClick(R.id.child_info_birth_cancle)
    public void onCancelConfirm() {
        dismiss();
    }
}
