/*
 * Carries the trim settings for one local video: a list of VideoTrimTime ranges, the source path,
 * a temporary output path, and two flags. The constructor sets only the ranges and the source
 * path, so the output path stays null until setUrlOutputTemp is called.
 */
package jp.welvovan.smailee.response_models;

import java.util.ArrayList;

import jp.welvovan.smailee.utils.VideoTrimTime;

public class WBTrimModel {
    private ArrayList<VideoTrimTime> mListTrimTime;
    private String mUrlLocal;
    private String mUrlOutputTemp;
    /**
     * Starts true, so a new model counts as changed until setHasChange(false) is called;
     * needRotate starts false.
     */
    private boolean hasChange = true;
    private boolean needRotate = false;
    public WBTrimModel(ArrayList<VideoTrimTime> listTrimTime, String urlLocal) {
        // The list is stored as given, not copied, so later changes by the caller show through
        // getListTrimTime.
        this.mListTrimTime = listTrimTime;
        this.mUrlLocal = urlLocal;
    }

    public ArrayList<VideoTrimTime> getListTrimTime() {
        return mListTrimTime;
    }

    public void setListTrimTime(ArrayList<VideoTrimTime> mListTrimTime) {
        this.mListTrimTime = mListTrimTime;
    }

    public String getUrlLocal() {
        return mUrlLocal;
    }

    public void setUrlLocal(String mUrlLocal) {
        this.mUrlLocal = mUrlLocal;
    }
    public boolean isHasChange() {
        return hasChange;
    }

    public void setNeedRotate(boolean needRotate) {
        this.needRotate = needRotate;
    }
    public boolean isNeedRotate() {
        return needRotate;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }
    public String getUrlOutputTemp() {
        return mUrlOutputTemp;
    }

    public void setUrlOutputTemp(String urlOutputTemp) {
        mUrlOutputTemp = urlOutputTemp;
    }
}
