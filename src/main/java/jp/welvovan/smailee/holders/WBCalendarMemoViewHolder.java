/*
 * Calendar memo row that reuses the hospital note row's binding and click behaviour. It hides the
 * type icon after the parent has filled the row, and sends taps on lnContent to the parent's root
 * click handling.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.WBMemoCallBack;

public class WBCalendarMemoViewHolder extends WBHospitalNoteViewHolder {
    @BindView(R.id.imvIconType)
    ImageView mIconType;

    public WBCalendarMemoViewHolder(View itemView, WBMemoCallBack callBack) {
        super(itemView, callBack);
    }

    @OnClick(R.id.lnContent)
    void onClickInfo() {
        onRootClickItem();
    }

    @Override
    public void onBindHolder(Object obj) {
        super.onBindHolder(obj);
        // Runs after super.onBindHolder, so the icon ends up hidden whatever state the parent
        // leaves it in.
        mIconType.setVisibility(View.GONE);
    }
}
