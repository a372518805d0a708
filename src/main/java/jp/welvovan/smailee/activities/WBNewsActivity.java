package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

/**
 * Shows a hint text with an inline icon and a button that moves on to WBChildInfoActivity. The
 * system back key does nothing here.
 */
public class WBNewsActivity extends WBAbstractActivity {


    @BindView(R.id.wish_hint_detail) TextView wishText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //start Hint文字列の前にicon付加 set
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.okiniiri_on_instring);
        String strHint = this.getString(R.string.text_new_30_top_point_detail);
        SpannableString spannable = new SpannableString(strHint);
        // The icon replaces the character at index 20 of the resource string, so that string must
        // have at least 21 characters.
        spannable.setSpan(imageSpan, 20, 21, 0);
        wishText.setText(spannable);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.news_30_top;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.FIRSTTIME_DOCTOER_INFO_SCREEN,this);
    }

    @OnClick(R.id.btnChildInfo)
    protected void goChildInfo(){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_REGISTRATION_BTN);
        Bundle bundle = new Bundle();
        // WBChildInfoActivity receives CHILD_INFO_TOP set to true and START_ANIMATION set to 2.
        bundle.putBoolean("CHILD_INFO_TOP",true);
        bundle.putInt("START_ANIMATION",2);
        Intent intent = new Intent(this, WBChildInfoActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
        // finishActivity is called after startActivity, once the next screen has been requested.
        this.finishActivity();
    }
}
