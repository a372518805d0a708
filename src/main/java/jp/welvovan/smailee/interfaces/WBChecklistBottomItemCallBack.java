package jp.welvovan.smailee.interfaces;

/**
 * The checklist's bottom buttons.
 */
public interface WBChecklistBottomItemCallBack {
    void onOkClick();

    void onSkipClick();
}
