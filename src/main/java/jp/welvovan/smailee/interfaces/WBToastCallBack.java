package jp.welvovan.smailee.interfaces;

/**
 * The app's toast was hidden.
 */
public interface WBToastCallBack {
    void onHideToast();
}
