/*
 * Converts between date strings, Calendar objects and millisecond timestamps using
 * SimpleDateFormat patterns, compares calendars by day, month and year, and builds localized
 * elapsed-time phrases from day counts. Most string converters catch every exception and return an
 * empty string. The parsers that return a Calendar fall back to the current time when parsing
 * fails. Formatting uses the device's default time zone unless a method sets its own, so the same
 * instant can print differently on different devices. Each call builds a fresh formatter, so calls
 * share no formatter state.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jp.welvovan.smailee.R;

public class CalendarUtils {

    /**
     * Parses the text with the legacy Date(String) constructor, which throws
     * IllegalArgumentException on text it cannot read. That exception is caught and the empty
     * string is returned. Output uses the default locale and zone.
     */
    public static String getDateWithFormat(String timeStamp) {
        String convertedDate = "";
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            date = new Date(timeStamp);
            convertedDate = sdf.format(date);
            if (TextUtils.isEmpty(convertedDate))
                convertedDate = "";
            return convertedDate;
        } catch (Exception e) {
            return convertedDate;
        }
    }


    /**
     * Uses the same parse path as getDateWithFormat, but prints a T-separated date and time with
     * seconds and no zone offset.
     */
    public static String getDateWithIso8601Format(String stamp) {
        String convertedDate = "";
        Date date;
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = new Date(stamp);
            convertedDate = sdf2.format(date);
            if (TextUtils.isEmpty(convertedDate))
                convertedDate = "";
            return convertedDate;
        } catch (Exception e) {
            return convertedDate;
        }
    }

    /**
     * Formats to minute precision, so a calendar at 9:05 prints its time part as 09:05.
     */
    public static String getDateStringWithFormat(Calendar calendar) {
        String convertedDate = "";

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.JAPAN);
        try {
            convertedDate = sdf2.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
        return convertedDate;
    }
    public static String parseDateCalendar(Calendar calendar) {
        String convertedDate = "";

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
        try {
            convertedDate = sdf2.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
        return convertedDate;
    }

    /**
     * The caller supplies the pattern. An invalid pattern throws from the SimpleDateFormat
     * constructor, which sits outside the try, so the exception reaches the caller.
     */
    public static String getDateStringWithFormat(Calendar calendar, String format) {
        String convertedDate = "";

        SimpleDateFormat sdf2 = new SimpleDateFormat(format, Locale.JAPAN);
        try {
            convertedDate = sdf2.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
        return convertedDate;
    }

    /**
     * Parses with iFormat and reprints with outFormat. Because convertStringToCalendar falls back
     * to the current time, unreadable input yields the current time in outFormat rather than an
     * empty string.
     */
    public static String parseFormat(String timeStamp, String iFormat, String outFormat) {
        String convertedDate = "";

        SimpleDateFormat sdf2 = new SimpleDateFormat(outFormat, Locale.JAPAN);
        Calendar calendar = convertStringToCalendar(timeStamp, iFormat);
        try {
            convertedDate = sdf2.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
        return convertedDate;
    }

    /**
     * Prints the instant in UTC using getIso8601's slash-separated pattern. A calendar at 09:00 in
     * a zone nine hours ahead of UTC prints 00:00.
     */
    public static String createUTCTime(Calendar calendar) {
        SimpleDateFormat iso8601 = getIso8601();

        return iso8601.format(calendar.getTime());
    }

    public static SimpleDateFormat getIso8601() {
        String pattern = "yyyy/MM/dd HH:mm:ss";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.JAPAN);
        // The offset is fixed at zero, so the output never shifts with daylight saving or the
        // device zone.
        TimeZone utc = new SimpleTimeZone(0, "UTC");
        formatter.setTimeZone(utc);
        return formatter;
    }

    /**
     * Reads a T-separated timestamp as Japan time and reprints it in the device's default zone
     * with minute precision. On a device set to UTC, an input of 09:00 prints as 00:00.
     */
    public static String convertFromIso8601(String strDate) {
        Date date = null;
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPAN);
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("JST"));
        try {
            date = simpleDateFormat1.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.JAPAN);
        return sdf.format(date);
    }

    /**
     * Starts from the current moment and overwrites it only when parsing succeeds. A null, empty
     * or mismatched string therefore returns a calendar set to now. The parse uses the default
     * locale and zone.
     */
    public static Calendar convertStringToCalendar(String date, String format) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat iso8601 = new SimpleDateFormat(format);
        try {
            calendar.setTime(iso8601.parse(date));
        } catch (Exception e) {
        }
        return calendar;
    }

    /**
     * Parses a slash-separated pattern in the device's default zone. Like convertStringToCalendar,
     * it returns the current time when parsing fails.
     */
    public static Calendar getCalendarServerFromString(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            calendar.setTime(iso8601.parse(date));
        } catch (Exception e) {
        }
        return calendar;
    }

    /**
     * Only the year changes; month, day and time of day stay those of the current moment.
     */
    public static Calendar getStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        return calendar;
    }


    /**
     * Moves to midnight on the first day of the same month, changing and returning the passed
     * calendar itself.
     */
    public static Calendar resetDayOfMonthToStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        resetDayStart(calendar);
        return calendar;
    }


    public static Calendar resetDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The month is zero-based, so 0 means January. The time of day stays at the current time
     * rather than midnight.
     */
    public static Calendar getLimitDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2015, 0, 1);
        return calendar;
    }

    public static boolean isSameMonth(Calendar today, Calendar cal) {
        return today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == cal.get(Calendar.MONTH);
    }

    public static boolean isSameYear(Calendar today, Calendar cal) {
        return today.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Calendar today, Calendar cal) {
        return today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns 0 when both fall on the same calendar day, even if their times differ. Otherwise
     * compareTo orders them by exact instant and gives a negative or positive value.
     */
    public static int compareDate(Calendar calendar1, Calendar calendar2) {
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) ?
                0 : calendar1.compareTo(calendar2);
    }

    /**
     * Formats a millisecond epoch timestamp with the caller's pattern. An invalid pattern throws
     * inside the try, so the empty string is returned.
     */
    public static String getDateTextFormat(long timeStamp, String searchFormat) {
        String convertedDate = "";
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(searchFormat, Locale.JAPAN);
            date = new Date(timeStamp);
            convertedDate = sdf.format(date);
            if (TextUtils.isEmpty(convertedDate))
                convertedDate = "";
            return convertedDate;
        } catch (Exception e) {
            return convertedDate;
        }
    }

    public static long daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis();
        long start = startDate.getTimeInMillis();
        // The absolute difference makes argument order irrelevant. toDays truncates, so 47 hours
        // counts as one day, and a span that crosses a daylight-saving change can shift the count.
        return TimeUnit.MILLISECONDS.toDays(Math.abs(end - start));
    }

    /**
     * Gives the current device time in the same slash-separated pattern that
     * getCalendarServerFromString reads, in the default zone rather than UTC.
     */
    public static String getCurrentDate() {
        String convertedDate = "";
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
            date = new Date(System.currentTimeMillis());
            convertedDate = sdf.format(date);
            if (TextUtils.isEmpty(convertedDate))
                convertedDate = "";
            return convertedDate;
        } catch (Exception e) {
            return convertedDate;
        }
    }

    /**
     * Chooses a phrase by the size of startTotal in days. Up to 30 gives days, or the today phrase
     * when now and toBeDate share a date. 31 to 364 gives months, and 365 and over gives years
     * plus leftover months. isFuture chooses the upcoming or elapsed wording.
     */
    public static String treatmentDateSubtractFromFutureDate(Context context, Calendar now, Calendar toBeDate,
                                                             long startTotal, boolean isFuture) {
        long total = 0;
        long month;
        String treatmentFormattedDate = "";
        total = startTotal;
        if (total <= 30) {
            if (CalendarUtils.isSameDay(now, toBeDate))
                treatmentFormattedDate = context.getString(R.string.text_treatment_day_today);
            else
                treatmentFormattedDate = context.getString(isFuture ? R.string.text_treatment_day_tobe_day :
                        R.string.text_treatment_day_over_day, total);
        } else if (total < 365) {
            // months are counted as 30 days, capped at 11
            if (total > 359)
                total = 359;
            // For example, 45 days gives 45 / 30 = 1 month, and 364 days is capped to 359, giving
            // 11.
            month = total / 30;
            treatmentFormattedDate = context.getString(isFuture ? R.string.text_treatment_day_tobe_month :
                    R.string.text_treatment_day_over_month, month);
        } else {
            // Keeps the leftover days after whole years. For 400 this is 35, or 1 month, so the
            // phrase shows 1 year and 1 month. For 730 it is 0 months, so the year-only phrase
            // shows 2.
            total = total % 365;
            if (total > 359)
                total = 359;
            month = total / 30;
            if (month > 0)
                treatmentFormattedDate = context.getString(isFuture ? R.string.text_treatment_day_tobe_year_month :
                        R.string.text_treatment_day_over_year_month, startTotal / 365, month);
            else
                treatmentFormattedDate = context.getString(isFuture ? R.string.text_treatment_day_tobe_year :
                        R.string.text_treatment_day_over_year, startTotal / 365);
        }
        return treatmentFormattedDate;
    }
}
