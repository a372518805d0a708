/*
 * Static helpers for network and package lookups, keyboard hiding, date formatting, loading raw
 * JSON resources into lists with Gson, partial text styling, custom toasts and interpolator
 * choice. The only mutable shared state is the press timestamp used by isFinishActivity. Several
 * helpers catch their own exceptions and return a fallback (null, "", 0 or "{}") instead of
 * throwing.
 */
package jp.welvovan.smailee.utils;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBToastCallBack;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;

public class Utility {
    /**
     * Window in milliseconds for a second press in isFinishActivity. It is also used as the delay
     * before the toast callback fires.
     */
    private static final long FINISH_TIME = 2500;
    /**
     * Time of the last recorded press, or 0 if there has been none; every caller in the process
     * shares it.
     */
    private static long mClickFinish = 0;

    public static boolean isConnected(Context context) {
        ConnectivityManager mConnectionManager = (ConnectivityManager) context
                .getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = mConnectionManager.getActiveNetworkInfo();
        // No active network gives null, which reads as disconnected; a connection still being set
        // up already counts as connected.
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    public static String getAndroidVersionCode(Context context) {
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when the package lookup throws, so callers must allow null.
        return versionName;
    }

    public static boolean isAlphaLetter(String value) {
        // The star lets "" match and return true; any character outside ASCII letters and digits
        // makes it return false.
        return Pattern.compile("[a-zA-Z0-9]*").matcher(value).matches();
    }

    /**
     * The first call records the time and returns false; a call within 2500 ms of that record
     * returns true. Example: presses at t and t+1000 ms give false then true; presses at t and
     * t+4000 ms both give false, and the second restarts the window. A true result does not reset
     * the record.
     */
    public static boolean isFinishActivity() {
        long currTime = System.currentTimeMillis();
        long gapTime = currTime - mClickFinish;
        if ((gapTime < FINISH_TIME) && (mClickFinish != 0)) {
            return true;
        }
        mClickFinish = currTime;
        return false;
    }

    public static void hideInputKeyboardDialog(EditText mEdtEmail) {
        InputMethodManager imm = (InputMethodManager) mEdtEmail.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtEmail.getWindowToken(), 0);
    }

    public static void hideInputKeyboard(WBAbstractActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // only hide when some view has focus
        View view = activity.getCurrentFocus();
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getDateWithFormat(String strDate) {
        // Built on each call, so no SimpleDateFormat instance, which is not thread-safe, is ever
        // shared between calls.
        DateFormat dfm = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String value = "";
        try {
            // Text that the Date(String) constructor cannot parse throws here, and the catch turns
            // that into an empty string.
            value = dfm.format(new Date(strDate));
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        } catch (Exception ex) {

        }

        return value;
    }

    public static String getDateTextFormat(long timeInMilis, String format) {
        String dateStr = "";
        try {
            // An invalid pattern throws here, and the method then returns "".
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateStr = dateFormat.format(new Date(timeInMilis));
            if (TextUtils.isEmpty(dateStr)) {
                dateStr = "";
            }
        } catch (Exception ex) {

        }

        return dateStr;
    }

    public static <T> ArrayList<T> parseJsonToArrayList(Class<T[]> clazz, String json) {
        Gson gson = new Gson();
        T[] list = gson.fromJson(json, clazz);
        // Copied because Arrays.asList is fixed-size; this lets callers add and remove items.
        return new ArrayList<T>(Arrays.asList(list));
    }

    public static ArrayList<WBCategoryModel> getListCategory(Context context) {
        String categoryContent = getJsonFile(context.getResources(), R.raw.category);
        return parseJsonToArrayList(WBCategoryModel[].class, categoryContent);
    }

    public static ArrayList<WBQuestionChecklistModel> getQuestionChecklist(Context context) {
        String content = getJsonFile(context.getResources(), R.raw.checklist_question);
        return parseJsonToArrayList(WBQuestionChecklistModel[].class, content);
    }

    /**
     * Get Json File from raw
     */
    public static String getJsonFile(Resources resource, int resourceId) {
        // Only assigned after the whole read succeeds, so an IOException gives "" even if some
        // lines were already read.
        String categoryContent = "";
        try {
            InputStream is = resource.openRawResource(resourceId);
            InputStreamReader inputStreamReader = new InputStreamReader(is);

            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips the line breaks and none are added back; JSON needs none between
                // tokens.
                builder.append(line);
            }

            categoryContent = builder.toString();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return categoryContent;
    }

    public static Spannable makePartTextColor(String fullStr, String strColor, int color) {
        // strColor must occur in fullStr, because indexOf returns -1 otherwise and setSpan rejects
        // a negative start. Only the first occurrence is coloured: "Total 5 items" with "5" spans
        // [6, 7).
        int startPosition = fullStr.indexOf(strColor);
        Spannable workingText = new SpannableString(fullStr);
        ForegroundColorSpan foreColor = new ForegroundColorSpan(color);

        workingText.setSpan(foreColor, startPosition, startPosition + strColor.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return workingText;
    }

    public static Spannable makePartTextColorSize(String fullStr, String sizeStr, int color) {
        // Same first-occurrence rule and precondition as makePartTextColor.
        int startPosition = fullStr.indexOf(sizeStr);
        Spannable workingText = new SpannableString(fullStr);
        ForegroundColorSpan foreColor = new ForegroundColorSpan(color);
        workingText.setSpan(foreColor, startPosition, startPosition + sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 80% displayed text, as compared to the original 100% displayed text.
        RelativeSizeSpan largeSpan = new RelativeSizeSpan(.8f);
        workingText.setSpan(largeSpan, startPosition, startPosition + sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return workingText;
    }

    public static int getInt(String id) {
        // Null, non-numeric or out-of-range text all give 0: "12" gives 12, but "3000000000" gives
        // 0.
        int value = 0;
        try {
            value = Integer.parseInt(id);
        } catch (Exception ex) {

        }
        return value;
    }

    public static void showToast(Activity activity, String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.txtMessage);
        if (msg != null) {
            text.setText(msg);
        }

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);
        toast.show();
    }

    public static void showToast(Activity activity, String msg, WBToastCallBack callBack) {
        showToast(activity, msg);
        // Handler() binds to the calling thread's Looper, so call this on a thread that has one.
        // The callback runs 2500 ms later, and a null callback is skipped.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (callBack != null) {
                    callBack.onHideToast();
                }
            }
        }, FINISH_TIME);
    }

    public static String inputStreamForJsonStr(InputStream is) {
        String result = null;
        final int bigByteSize = 1024;
        byte[] buffer = new byte[bigByteSize];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(os);

        int readLen = 0;
        try {
            // The bytes are decoded as UTF-8 only after all are read, so a character split across
            // two 1024-byte chunks still decodes.
            while ((readLen = is.read(buffer)) != -1) {
                bos.write(buffer, 0, readLen);
            }
            bos.flush();
            bos.close();
            result = new String(os.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // Any failure yields an empty JSON object, so null is never returned.
            result = "{}";
        }

        return result;
    }

    /** Interpolator type of createInterpolator: constant speed. */
    public static final int INTERPOLATOR_LINEAR = 8;

    /**
     * The animation interpolator of a type: INTERPOLATOR_LINEAR, or else accelerate-decelerate.
     */
    public static TimeInterpolator createInterpolator(int type) {
        return type == INTERPOLATOR_LINEAR ? new LinearInterpolator() : new AccelerateDecelerateInterpolator();
    }
}
