/*
 * Holds a single movie URL read from the "mb_sq" key and passes it between Android components as a
 * Parcelable, writing and reading that one string.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WBMovieUrl implements Parcelable {

    @SerializedName("mb_sq")
    private String movieUrlSQ;

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected WBMovieUrl(Parcel in) {
        movieUrlSQ = in.readString();
    }

    /**
     * Starts as an empty string, so getMovieUrl is non-null before a value is set.
     */
    public WBMovieUrl() {
        super();
        movieUrlSQ = "";
    }

    public String getMovieUrl() {
        return movieUrlSQ;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrlSQ = movieUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movieUrlSQ);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WBMovieUrl> CREATOR = new Creator<WBMovieUrl>() {
        @Override
        public WBMovieUrl createFromParcel(Parcel in) {
            return new WBMovieUrl(in);
        }

        @Override
        public WBMovieUrl[] newArray(int size) {
            return new WBMovieUrl[size];
        }
    };
}
