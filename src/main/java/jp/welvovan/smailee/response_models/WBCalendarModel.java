/*
 * Calendar visit record, filled from server JSON through Gson and passed between components as a
 * Parcelable. Its date comes from visit_date when that is set, and otherwise from the first
 * attached movie. WBCalendarComparator and getDateCalendar both read that date, and the comparator
 * expects it in yyyy/MM/dd HH:mm:ss form. Parcel writing and reading follow one fixed field order,
 * so the two must change together.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

import jp.welvovan.smailee.utils.CalendarUtils;

public class WBCalendarModel implements Parcelable {

    public static final String TAG = WBCalendarModel.class.getName();
    @SerializedName("visit_date")
    private String visitDate;

    @SerializedName("calendar_id")
    private String calendarId;

    @SerializedName("dosage_flg")
    private int dosageFlag;

    @SerializedName("dosage_count")
    private int dosageCount;

    @SerializedName("hospital_name")
    private String hospitalAddress;

    @SerializedName("memo")
    private String memo;

    /**
     * Has no access modifier, so classes in this package can reach it directly.
     */
    @SerializedName("movie_keys")
    ArrayList<WBVideoModel> mListMovies;

    public int getDosageCount() {
        return dosageCount;
    }

    public WBCalendarModel() {
    }

    /**
     * Returns visit_date when it is non-empty, otherwise the display date of the first movie, and
     * null when there is neither date nor movie.
     */
    public String getDate() {
        if (TextUtils.isEmpty(visitDate)) {
            if (mListMovies == null || mListMovies.size() == 0) {
                return null;
            }
            WBVideoModel videoModel = mListMovies.get(0);
            return videoModel.getDisplayDate();
        }
        return visitDate;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getVisitDate() {
        return visitDate;
    }

    /**
     * Receives null from getDate when the entry has neither a visit date nor movies.
     */
    public Calendar getDateCalendar() {
        return CalendarUtils.getCalendarServerFromString(getDate());
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getDosageFlag() {
        return dosageFlag;
    }

    /**
     * Only the exact value 1 counts as set, e.g. 2 or 0 give false.
     */
    public boolean isDosageFlag() {
        return (dosageFlag == 1);
    }

    public void setDosageFlag(int dosageFlag) {
        this.dosageFlag = dosageFlag;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public ArrayList<WBVideoModel> getListMovies() {
        return mListMovies;
    }

    public void setListMovies(ArrayList<WBVideoModel> listMovies) {
        this.mListMovies = listMovies;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, calendarId first rather than
     * visitDate. Any reordering in one of the two places scrambles the values.
     */
    protected WBCalendarModel(Parcel in) {
        calendarId = in.readString();
        visitDate = in.readString();
        dosageFlag = in.readInt();
        dosageCount = in.readInt();
        hospitalAddress = in.readString();
        memo = in.readString();
        // A null movie list written by writeTypedList is read back as null, not as an empty list.
        mListMovies = in.createTypedArrayList(WBVideoModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(calendarId);
        dest.writeString(visitDate);
        dest.writeInt(dosageFlag);
        dest.writeInt(dosageCount);
        dest.writeString(hospitalAddress);
        dest.writeString(memo);
        dest.writeTypedList(mListMovies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WBCalendarModel> CREATOR = new Creator<WBCalendarModel>() {
        @Override
        public WBCalendarModel createFromParcel(Parcel in) {
            return new WBCalendarModel(in);
        }

        @Override
        public WBCalendarModel[] newArray(int size) {
            return new WBCalendarModel[size];
        }
    };
}
