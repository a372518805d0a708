package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * A video in a list was selected, or marked for deletion.
 */
public interface WBSelectedVideoCallBack {
    void onSelectedAtVideo(WBVideoModel videoModel);

    void onDeleteVideoAt(WBVideoModel videoModel);
}
