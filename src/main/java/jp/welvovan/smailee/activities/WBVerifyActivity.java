/*
 * Shows the verification-info screen during member registration and logs a screen view each time
 * the screen resumes. The enter-code button logs the tap and opens WBInputCodeActivity. The
 * incoming extras are forwarded unchanged, so the next screen receives the same data, and back
 * presses do nothing.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

public class WBVerifyActivity extends WBAbstractActivity {
  @Override
  protected int getViewLayoutId() {
    return R.layout.activity_verify_info;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    getIntent().getExtras();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Placed in onResume rather than initView, so a view is logged each time the screen becomes
    // visible again, not only when it is created.
    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEMBER_REG_VERIFY_SCREEN, this);
  }

  @OnClick(R.id.btnEnterCode)
  protected void enterCode() {
    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEMBERREG_ENTER_AUTH);
    Intent intent = new Intent(this, WBInputCodeActivity.class);
    Bundle extras = getIntent().getExtras();
    // getExtras returns null when the launching intent carried no extras, and this guard skips
    // copying in that case.
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivity(intent);
    finishActivity();
  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled on this screen.
  }
}
