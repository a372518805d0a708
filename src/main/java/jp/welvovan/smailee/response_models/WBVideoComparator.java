/*
 * Orders video models for display. Null models come first, then models with a null download URL,
 * then those with an empty URL, and finally the rest by display date, newest first. When both URLs
 * are null, the length checks are skipped and the dates decide.
 */
package jp.welvovan.smailee.response_models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class WBVideoComparator implements Comparator<WBVideoModel> {

    @Override
    public int compare(WBVideoModel model1, WBVideoModel model2) {
        if (model1 == null) {
            return model2 == null ? 0 : -1;
        }
        if (model2 == null) {
            return 1;
        }

        // If either display date fails to parse, the pair compares as equal through the return 0
        // below.
        try {
            if ((model1.getDownloadUrlSSL() == null && model2.getDownloadUrlSSL() != null)) {
                return -1;
            }
            if ((model1.getDownloadUrlSSL() != null && model2.getDownloadUrlSSL() == null)) {
                return 1;
            }
            // Both URLs are non-null by here unless both were null, in which case the length checks are skipped.
            if (model1.getDownloadUrlSSL() != null && model1.getDownloadUrlSSL().length() < 1 && model2.getDownloadUrlSSL().length() > 0) {
                return -1;
            }
            if (model1.getDownloadUrlSSL() != null && model1.getDownloadUrlSSL().length() > 0 && model2.getDownloadUrlSSL().length() < 1) {
                return 1;
            }
            // Display dates must match yyyy/MM/dd HH:mm:ss. Negating compareTo reverses the order:
            // a later date against an earlier one gives 1, which becomes -1, so the later one
            // sorts first.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            //newest date to the top
            return dt.parse(model1.getDisplayDate()).compareTo(dt.parse(model2.getDisplayDate())) * -1;
        } catch (ParseException exp) {
        }
        return 0;
    }
}
