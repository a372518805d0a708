/*
 * Gson reply whose "uploadkeys" object holds three notification flags and a start date. The nested
 * class converts the integer flags to booleans and the date text to a Calendar.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import jp.welvovan.smailee.utils.CalendarUtils;

public class WBUserGetStatusResponseModel extends WBBaseResponse {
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
         * True only when the stored value is exactly 1; a missing field keeps the int default 0
         * and reads false.
         */
        public boolean getVisitNotificationFlg(){
            return this.visitNotificationFlg == 1 ? true : false;
        }

        public String getStartDate(){
            return this.startDate;
        }

        /**
         * Expects the yyyy/MM/dd pattern; the result for a null or non-matching string is decided
         * by CalendarUtils.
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
