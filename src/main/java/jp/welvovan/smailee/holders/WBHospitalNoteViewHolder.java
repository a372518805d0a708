/*
 * Shows one hospital-visit day: the formatted date with weekday, the address, the memo and, on
 * treatment days, the treatment count. onBindHolder keeps the bound WBHospitalSettingDay in mData,
 * and clicks on the edit icon or the row root hand that same object to the WBMemoCallBack. The
 * date may wrap onto two lines only when every other detail is hidden.
 */
package jp.welvovan.smailee.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.WBMemoCallBack;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.utils.CalendarUtils;

public class WBHospitalNoteViewHolder extends WBBaseHolder {
    protected WBHospitalSettingDay mData;

    @BindView(R.id.tvDate)
    TextView mDate;

    @BindView(R.id.tvTimes)
    TextView mTreatTime;

    @BindView(R.id.edtAddress)
    TextView mTvAddress;

    @BindView(R.id.tvMemo)
    TextView mTvMemo;

    @BindView(R.id.lnMemo)
    View mLnMemo;

    private WBMemoCallBack mCallBack;

    public WBHospitalNoteViewHolder(View itemView , WBMemoCallBack callBack) {
        super(itemView);
        mCallBack = callBack;
    }

    @Override
    public void InitHolder(View itemView) {
        // Either view may be absent from the inflated layout, so a listener is attached only where
        // its view exists; both lead to the same callback.
        View imvEdit = itemView.findViewById(R.id.imvEditDate);
        View lnRoot = itemView.findViewById(R.id.lnRoot);
        if(imvEdit!=null){
            imvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRootClickItem();
                }
            });
        }
        if(lnRoot!=null){
            lnRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRootClickItem();
                }
            });
        }
    }

    @Override
    public void onBindHolder(Object data) {
        if(data instanceof WBHospitalSettingDay) {
            mData = (WBHospitalSettingDay) data;
            String orgDate = "yyyy/MM/dd HH:mm:ss";
            String destDate = "yyyy年MM月dd日（EEE）HH:mm";
            mDate.setText(CalendarUtils.parseFormat(mData.getDate(),orgDate,destDate));
            mTvAddress.setText(mData.getAddress());
            mTvMemo.setText(mData.getMemo());
            // A treatment day needs a positive count and the dosage flag; a count of 3 with the
            // flag off still hides the count line.
            boolean isTreatDate = mData.getTreatmentTimes() > 0 && mData.getDosageFlag();
            mTreatTime.setText(mTreatTime.getContext().getString(R.string.text_treat_time,mData.getTreatmentTimes()));
            mTreatTime.setVisibility(isTreatDate ? View.VISIBLE : View.GONE);
            // Emptiness is checked on the text the views now show, so the memo block and address
            // hide when the model gave no text.
            mLnMemo.setVisibility(TextUtils.isEmpty(mTvMemo.getText().toString()) ? View.GONE : View.VISIBLE);
            mTvAddress.setVisibility(TextUtils.isEmpty(mTvAddress.getText().toString()) ? View.GONE : View.VISIBLE);
            // With no treatment line, memo or address, the date gets at least two lines and may
            // wrap; otherwise it is forced back to one line, which matters when a recycled row was
            // multi-line.
            if(!isTreatDate && TextUtils.isEmpty(mTvMemo.getText().toString()) && TextUtils.isEmpty(mTvAddress.getText().toString())){
                mDate.setMinLines(2);
                mDate.setSingleLine(false);
            }else{
                mDate.setSingleLine();
            }
        }
    }

    void onRootClickItem() {
        if(mCallBack!=null){
            mCallBack.onMemoClick(mData);
        }
    }
}
