/*
 * Tracks the state of one download, its URL, target path, byte counts, percentage and done flag,
 * and can be passed between Android components as a Parcelable. CDDownloadProgressResponseBody
 * updates it through updateStatusFile on each counted read and hands the same instance to the
 * progress listener.
 */
package com.veldetec.jp.library.file_action;

import android.os.Parcel;
import android.os.Parcelable;

public class CDDownloadFile implements Parcelable {
    /**
     * Percentage from 0 to 100 as computed by updateStatusFile; the plain setters do not keep it
     * in step with the byte counts.
     */
    private int mCurrentProgress;
    private long mCurrentFileSize;
    private long mTotalFileSize;
    private boolean mIsDone;
    private String mUrlDownload;
    private String mOutPutPath;

    public CDDownloadFile(String _mUrlDownload, String _mOutPutPath) {
        this.mUrlDownload = _mUrlDownload;
        this.mOutPutPath = _mOutPutPath;
    }

    public void updateStatusFile(long currentFileSize, long totalFileSize, boolean isDone) {
        // Requires a non-zero totalFileSize, since long division by zero throws. Multiplies before
        // dividing so fractions are not lost: 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
        mCurrentProgress = (int) (100 * currentFileSize / totalFileSize);
        mCurrentFileSize = currentFileSize;
        mTotalFileSize = totalFileSize;
        mIsDone = isDone;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.mCurrentProgress = currentProgress;
    }

    public long getCurrentFileSize() {
        return mCurrentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.mCurrentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return mTotalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.mTotalFileSize = totalFileSize;
    }

    public String getUrlDownload() {
        return mUrlDownload;
    }

    public void setUrlDownload(String urlDownload) {
        this.mUrlDownload = urlDownload;
    }

    public String getOutPutPath() {
        return mOutPutPath;
    }

    public void setOutPutPath(String outPutPath) {
        this.mOutPutPath = outPutPath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reading order in the Parcel constructor, because Parcel
        // values are read back by position, not by name.
        dest.writeInt(this.mCurrentProgress);
        dest.writeLong(this.mCurrentFileSize);
        dest.writeLong(this.mTotalFileSize);
        // The flag is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.mIsDone ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUrlDownload);
        dest.writeString(this.mOutPutPath);
    }

    protected CDDownloadFile(Parcel in) {
        this.mCurrentProgress = in.readInt();
        this.mCurrentFileSize = in.readLong();
        this.mTotalFileSize = in.readLong();
        this.mIsDone = in.readByte() != 0;
        this.mUrlDownload = in.readString();
        this.mOutPutPath = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<CDDownloadFile> CREATOR = new Creator<CDDownloadFile>() {
        @Override
        public CDDownloadFile createFromParcel(Parcel source) {
            return new CDDownloadFile(source);
        }

        @Override
        public CDDownloadFile[] newArray(int size) {
            return new CDDownloadFile[size];
        }
    };
}
