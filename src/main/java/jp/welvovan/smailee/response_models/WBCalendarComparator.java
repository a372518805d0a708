/*
 * Orders calendar entries newest first, by parsing getDate with the pattern yyyy/MM/dd HH:mm:ss.
 * Null entries go to the end.
 */
package jp.welvovan.smailee.response_models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class WBCalendarComparator implements Comparator<WBCalendarModel> {
    @Override
    public int compare(WBCalendarModel objLeft, WBCalendarModel objRight) {
        if (objLeft == null) {
            // Returning 1 puts a null left entry after a non-null right one, and two nulls compare
            // equal.
            return objRight == null ? 0 : 1;
        }
        if (objRight == null) {
            return -1;
        }

        try {
            // A new formatter per call, since SimpleDateFormat keeps parsing state and a shared
            // one is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date dateLeft = sdf.parse(objLeft.getDate());
            Date dateRight = sdf.parse(objRight.getDate());
            // Negation reverses the natural order: a later left date gives compareTo 1, which
            // becomes -1, so the later entry comes first.
            return dateLeft.compareTo(dateRight) * -1;
        } catch (ParseException | NullPointerException err) {
            // An unparseable or null date makes the pair compare equal, which can leave the order
            // inconsistent.
            return 0;
        }
    }
}
