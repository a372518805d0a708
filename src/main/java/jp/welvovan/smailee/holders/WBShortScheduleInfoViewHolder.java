/*
 * Shows a compact schedule entry: month, day and weekday, the memo, an icon telling a treatment
 * day from a hospital visit, and the treatment count on treatment days. onBindHolder keeps the
 * bound WBHospitalSettingDay in mData, and a click on the row root passes it to the WBMemoCallBack
 * when one was given.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.WBMemoCallBack;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.utils.CalendarUtils;

public class WBShortScheduleInfoViewHolder extends WBBaseHolder {
    private WBHospitalSettingDay mData;
    @BindView(R.id.tvDate)
    TextView mDate;

    @BindView(R.id.tvTimes)
    TextView mTreatTime;

    @BindView(R.id.tvMemo)
    TextView mTvMemo;

    @BindView(R.id.imvIconType)
    ImageView mType;

    @BindView(R.id.rl_root)
    View mRoot;


    private WBMemoCallBack mCallBack;

    /**
     * With this constructor no callback is set, so row clicks do nothing.
     */
    public WBShortScheduleInfoViewHolder(View itemView) {
        super(itemView);
    }

    public WBShortScheduleInfoViewHolder(View itemView , WBMemoCallBack callBack) {
        super(itemView);
        mCallBack = callBack;
    }

    @Override
    public void InitHolder(View itemView) {
        // mRoot must already be bound when this runs; the listener reads mCallBack and mData at
        // click time, so values set after this call still count.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack!=null){
                    mCallBack.onMemoClick(mData);
                }
            }
        });
    }

    @Override
    public void onBindHolder(Object data) {
        if(data instanceof WBHospitalSettingDay) {
            mData = (WBHospitalSettingDay) data;
            String orgDate = "yyyy/MM/dd HH:mm:ss";
            String destDate = "MM月dd日（EEE）";
            mDate.setText(CalendarUtils.parseFormat(mData.getDate(),orgDate,destDate));
            mTvMemo.setText(mData.getMemo());
            // A treatment day needs a positive count and the dosage flag; both the icon and the
            // count line follow it.
            boolean isTreatDate = mData.getTreatmentTimes() > 0 && mData.getDosageFlag();
            mTreatTime.setText(mTreatTime.getContext().getString(R.string.text_treat_time_short,mData.getTreatmentTimes()));
            mType.setImageResource(isTreatDate ? R.drawable.ic_vaccination : R.drawable.ic_visit_hospital_blue);
            mTreatTime.setVisibility(isTreatDate ? View.VISIBLE : View.GONE);
        }
    }
}
