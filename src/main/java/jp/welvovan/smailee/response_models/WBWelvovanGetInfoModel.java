/*
 * Holds the server's "result" list of videos and hands it out one page at a time, using the page
 * size and page number fields inherited from WBJStreamGetInfoModel; a page size of
 * Integer.MAX_VALUE turns paging off and returns the whole list.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WBWelvovanGetInfoModel extends WBJStreamGetInfoModel {


    public WBWelvovanGetInfoModel() {
    }

    @SerializedName("result")
    List<WBVideoModel> metaInfo;


    /**
     * Counts the whole list, not just the current page, and throws if no list has been set.
     */
    @Override
    public int getMovieSum() {
        return this.metaInfo.size();
    }

    /**
     * Pages are subList views backed by metaInfo, so changes made through a returned page also
     * change the full list.
     */
    @Override
    public List<WBVideoModel> getMetaInfo() {
        if (mPageSize != Integer.MAX_VALUE) {
            int first, last;
            // Page numbers start at 1. With page size 10 and page 2 the range is 10 to 20, cut at
            // the list size; a first index beyond the list size gives an empty page.
            if (mPageNumber > 0) {
                first = Math.min(mPageSize * (mPageNumber - 1), this.metaInfo.size());
                last = mPageSize * (mPageNumber - 1) + mPageSize;
                if (this.metaInfo.size() > last) {
                    return this.metaInfo.subList(first, last);
                }

                return this.metaInfo.subList(first, this.metaInfo.size());
            } else {
                if (this.metaInfo.size() > mPageSize) {
                    first = 0;
                    last = mPageSize;
                    return this.metaInfo.subList(first, last);
                }
                return this.metaInfo.subList(0, this.metaInfo.size());
            }
        }
        return this.metaInfo;
    }

    @Override
    public void setMetaInfo(List<WBVideoModel> metaInfo) {
        this.metaInfo = metaInfo;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
