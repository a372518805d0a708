/*
 * Shows the registration-done screen. When the screen is built, it records FINISH_TUTORIAL as true
 * in shared preferences, and each resume logs a screen view. The go-main button logs its tap and
 * then opens WBTopActivity in a fresh task.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

public class WBVerifyCompleteActivity extends WBAbstractActivity {
  @Override
  protected int getViewLayoutId() {
    return R.layout.fragment_register_done;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    // The flag is stored in initView, so it is saved as soon as this screen is built, even if the
    // user never taps the button.
    CustomSharedPreferences.setPreferences("FINISH_TUTORIAL", true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.DONE_REG_SCREEN, this);
  }

  @OnClick(R.id.btnGoMain)
  protected void goMain() {
    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.DONEREG_START);
    Intent intent = new Intent(this, WBTopActivity.class);
    // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
    // WBTopActivity starts, so back from the top screen cannot return to this flow.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finishActivity();
  }
}
