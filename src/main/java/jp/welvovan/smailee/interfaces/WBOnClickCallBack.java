package jp.welvovan.smailee.interfaces;

/**
 * A confirm button was pressed.
 */
public interface WBOnClickCallBack {
    void onClick();
}
