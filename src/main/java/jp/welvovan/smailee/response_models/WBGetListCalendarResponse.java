/*
 * Wraps a list of calendar models read from the "uploadkeys" key; the field has no initializer, so
 * the list stays null when the key is absent.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WBGetListCalendarResponse extends WBBaseResponse {
    @SerializedName("uploadkeys")
    ArrayList<WBCalendarModel> mListCategory;

    public ArrayList<WBCalendarModel> getListCalendar() {
        return mListCategory;
    }

    public void setListCalendar(ArrayList<WBCalendarModel> listBirthdate) {
        mListCategory = listBirthdate;
    }
}
