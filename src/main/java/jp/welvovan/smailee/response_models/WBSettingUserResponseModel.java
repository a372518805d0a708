/*
 * Gson reply whose "uploadkeys" object carries three notification flags and a start date. The
 * nested class turns each integer flag into a boolean and parses the date into a Calendar.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import jp.welvovan.smailee.utils.CalendarUtils;

public class WBSettingUserResponseModel extends WBBaseResponse {
    @SerializedName("uploadkeys")
    private UploadKeyResponse key;

    public UploadKeyResponse getKey() {
        return key;
    }

    public static class UploadKeyResponse {
        @SerializedName("visit_notification_flg")
        private int visitNotificationFlg;

        @SerializedName("start_date")
        private String startDate;

        @SerializedName("notification_flg")
        private int notificationFlag;

        @SerializedName("game_notification_flg")
        private int gameNotificationFlag;

        /**
         * A flag reads true only for the exact value 1; 0, any other number, or a missing field
         * (int default 0) reads false.
         */
        public boolean getVisitNotificationFlg(){
            return this.visitNotificationFlg == 1 ? true : false;
        }

        public String getStartDate(){
            return this.startDate;
        }

        /**
         * Parses with the pattern yyyy/MM/dd through CalendarUtils; what a null or differently
         * formatted string yields depends on that helper.
         */
        public Calendar getDateCalendar(){
            return CalendarUtils.convertStringToCalendar(this.startDate,"yyyy/MM/dd");
        }

        public boolean getNotificationFlag() {
            return this.notificationFlag == 1 ? true : false;
        }

        public boolean getGameNotificationFlag() {
            return this.gameNotificationFlag == 1 ? true : false;
        }
    }
}
