package jp.welvovan.smailee.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * One plain HttpURLConnection request run as an AsyncTask, for the children and medical-staff
 * endpoints. Access method 0 is GET, 1 POST, 2 PUT, 3 DELETE. The first parameter map goes into
 * the query string for GET and DELETE; for POST and PUT an entry under the empty key is sent as
 * the JSON body, otherwise the entries are sent as a form. The response's stream, status code
 * and error message reach HttpAccessResponse.result on the worker thread (a failed connection
 * gives a null stream and code -1); finished follows on the main thread.
 */
public class WBHttpAccesser extends AsyncTask<HashMap<String, String>, Void, String> {

    /**
     * Receives the response of a WBHttpAccesser request.
     */
    public interface HttpAccessResponse {
        /**
         * Called on the worker thread; the stream is closed once this returns.
         */
        boolean result(InputStream inputStream, Context context, WBHttpAccesser accesser, int responseCode, String errorMessage);

        /**
         * Called on the main thread after result, with the same error message (null after a 200).
         */
        void finished(String errorMessage, Context context, WBHttpAccesser accesser);
    }

    private static final String[] ACCESS_METHODS = {"GET", "POST", "PUT", "DELETE"};
    private static final int TIMEOUT_MILLIS = 30000;

    private Context mContext;
    private URL mUrl;
    private int mAccessMethod;
    private boolean mSendAccessToken;
    private HttpAccessResponse mResponse;

    /**
     * @param sendAccessToken true sends the stored access token as the access_token header
     */
    public WBHttpAccesser(Context context, URL url, int accessMethod, boolean sendAccessToken, HttpAccessResponse response) {
        mContext = context;
        mUrl = url;
        mAccessMethod = accessMethod;
        mSendAccessToken = sendAccessToken;
        mResponse = response;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected String doInBackground(HashMap<String, String>... params) {
        HashMap<String, String> param = params[0];
        String errorMessage = null;
        HttpURLConnection connection = null;
        try {
            URL url = mUrl;
            String body = null;
            String contentType = null;
            if (mAccessMethod == 0 || mAccessMethod == 3) {
                String query = toQuery(param);
                if (!query.isEmpty()) {
                    url = new URL(mUrl.toString() + (mUrl.getQuery() == null ? "?" : "&") + query);
                }
            } else if (param.containsKey("")) {
                body = param.get("");
                contentType = "application/json; charset=UTF-8";
            } else {
                body = toQuery(param);
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            }

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(ACCESS_METHODS[mAccessMethod]);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            if (mSendAccessToken) {
                connection.setRequestProperty("access_token", CustomSharedPreferences.getPreferences("ACCESS_TOKEN", ""));
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                errorMessage = connection.getResponseMessage();
            }
            InputStream in = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            try {
                mResponse.result(in, mContext, this, responseCode, errorMessage);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            errorMessage = e.getMessage();
            mResponse.result(null, mContext, this, -1, errorMessage);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return errorMessage;
    }

    @Override
    protected void onPostExecute(String errorMessage) {
        mResponse.finished(errorMessage, mContext, this);
    }

    /**
     * URL-encodes the entries as key=value pairs; an entry under the empty key is left out.
     */
    private static String toQuery(Map<String, String> param) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getKey().isEmpty()) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
