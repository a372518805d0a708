package jp.welvovan.smailee.interfaces;

import android.content.DialogInterface;

/**
 * Which button of a two-button dialog was pressed.
 */
public interface DialogYesNoCallBack {
    void onClickLeft(DialogInterface dialog, int which);

    void onClickRight(DialogInterface dialog, int which);
}
