/*
 * Describes one hospital visit entry: ID, date text, treatment count, address, memo and a dosage
 * flag stored as an int. The date is kept as a string in the "yyyy/MM/dd HH:mm:ss" pattern, with a
 * Calendar cached beside it for display. The entry passes between Android components as a
 * Parcelable. The six plain fields are written and read in the same order, and the cached Calendar
 * is rebuilt from the string when needed.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import jp.welvovan.smailee.utils.CalendarUtils;

public class WBHospitalSettingDay implements Parcelable {

    public static final Creator<WBHospitalSettingDay> CREATOR = new Creator<WBHospitalSettingDay>() {
        @Override
        public WBHospitalSettingDay createFromParcel(Parcel in) {
            return new WBHospitalSettingDay(in);
        }

        @Override
        public WBHospitalSettingDay[] newArray(int size) {
            return new WBHospitalSettingDay[size];
        }
    };
    private String id;
    private int dosageFlag;
    private String date;
    private String address;
    private String memo;
    private int treatmentTimes;
    /**
     * Cache filled by setDateCalendar, or lazily by getDateJST. It is not parceled, so it starts
     * as null after unparceling.
     */
    Calendar mCalendarTime;

    public WBHospitalSettingDay() {
    }

    public Calendar getCalendarTime() {
        return mCalendarTime;
    }


    /**
     * The order must match writeToParcel exactly: id, date, treatmentTimes, address, memo,
     * dosageFlag.
     */
    protected WBHospitalSettingDay(Parcel in) {
        id = in.readString();
        date = in.readString();
        treatmentTimes = in.readInt();
        address = in.readString();
        memo = in.readString();
        dosageFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public WBHospitalSettingDay(String id, String date, int treatmentTimes, String address, String memo, int dosageFlag) {
        this.id = id;
        this.date = date;
        this.treatmentTimes = treatmentTimes;
        this.address = address;
        this.memo = memo;
        this.dosageFlag = dosageFlag;
    }

    public Calendar getDateCalendar() {
        // Parses the stored string with the same pattern that setDateCalendar writes, so a date
        // set there reads back here.
        return CalendarUtils.convertStringToCalendar(date, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Sets the Calendar and its string form together, so both forms of the date agree.
     */
    public void setDateCalendar(Calendar calendar) {
        this.mCalendarTime = calendar;
        this.date = CalendarUtils.getDateStringWithFormat(calendar, "yyyy/MM/dd HH:mm:ss");
    }

    public String getDate() {
        return date;
    }

    public String getDateJST() {
        // Fills the cache once from the date string, and later calls reuse it. setDate on its own
        // leaves the cache as it was.
        if (mCalendarTime == null)
            mCalendarTime = getDateCalendar();
        return CalendarUtils.parseDateCalendar(mCalendarTime);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTreatmentTimes() {
        return treatmentTimes;
    }

    public boolean getDosageFlag() {
        // Only 1 reads as true; 0 or any other value, for example 2, reads as false.
        return dosageFlag == 1;
    }

    public int getDosageFlagInt() {
        return dosageFlag;
    }

    public void setDosageFlag(boolean dosageFlag) {
        this.dosageFlag = dosageFlag ? 1 : 0;
    }

    public void setTreatmentTimes(int treatmentTimes) {
        this.treatmentTimes = treatmentTimes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeInt(treatmentTimes);
        dest.writeString(address);
        dest.writeString(memo);
        dest.writeInt(dosageFlag);
    }
}
