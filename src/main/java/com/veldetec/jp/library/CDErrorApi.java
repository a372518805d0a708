/*
 * Turns numeric error codes and exceptions from network calls into a code and a user-facing
 * Japanese message. The Throwable overload picks a code by exception type, then builds the message
 * through the int overload, which gives one connection-failure text for codes 9001 to 9006 and a
 * general-error text for all others, each ending in ': ' and the code. The instance is created
 * lazily by get().
 */
package com.veldetec.jp.library;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

public class CDErrorApi {

    /**
     * Library codes sit in 9000 to 9008, apart from HTTP status codes, which the Throwable
     * overload passes through unchanged.
     */
    public static final int ERROR = 9000;
    public static final int ERROR_TIMEOUT = 9001;
    public static final int ERROR_CONNECTION_EXCEPTION = 9002;
    public static final int ERROR_RUNTIME_EXCEPTION = 9003;
    public static final int ERROR_UNKNOWN_HOST = 9004;
    public static final int ERROR_UNKNOWN_SERVICE = 9005;
    public static final int ERROR_IO_EXCEPTION = 9006;
    public static final int ERROR_DESTROY_SOCKET = 9007;
    public static final int ERROR_NULL_EXCEPTION = 9008;

    private static CDErrorApi mInstance;

    /**
     * Creates the instance on the first call and returns the stored one afterward.
     */
    public static CDErrorApi get() {
        if (mInstance == null) {
            mInstance = new CDErrorApi();
        }
        return mInstance;
    }

    /**
     * 9000, 9007, 9008 and any HTTP status fall to the default text; for example toEString(404)
     * gives the general-error text ending in ': 404'.
     */
    public String toEString(int code) {
        switch (code) {
            case ERROR_TIMEOUT:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            case ERROR_CONNECTION_EXCEPTION:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            case ERROR_RUNTIME_EXCEPTION:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            case ERROR_UNKNOWN_HOST:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            case ERROR_UNKNOWN_SERVICE:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            case ERROR_IO_EXCEPTION:
                return "サーバーに接続できません。\n通信状態のよいところで再度お試しください。: " + code;
            default:
                return "エラーが発生しました。: " + code;
        }
    }

    /**
     * The server's own message for an application error code, or the generic text for the code
     * when the server sent none.
     */
    public String toEString(int code, String serverMessage) {
        if (serverMessage != null && !serverMessage.isEmpty()) {
            return serverMessage;
        }
        return toEString(code);
    }

    /**
     * Branch order matters: subclasses are tested before their parents. The RuntimeException
     * branch comes before NullPointerException, which is a RuntimeException, so it excludes
     * NullPointerException and leaves it to its own branch.
     */
    public CDErrorModel toEString(Throwable e, int defaultCode) {
        // Kept for the RuntimeException branch and for throwables matching no branch; an
        // IllegalStateException with defaultCode -999 returns code -999 with the
        // connection-failure text ending ': 9003'.
        int code = defaultCode;
        String msg = "";

        // Checked first, so a server error keeps its HTTP status as the code, such as 500, and the
        // exception's own message instead of the library text.
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            msg = ((HttpException) e).getMessage();
        } else if (e instanceof SocketTimeoutException) {
            code = ERROR_TIMEOUT;
            msg = toEString(ERROR_TIMEOUT);
        } else if (e instanceof ConnectException) {
            code = ERROR_CONNECTION_EXCEPTION;
            msg = toEString(ERROR_CONNECTION_EXCEPTION);
        } else if (e instanceof RuntimeException && !(e instanceof NullPointerException)) {
            // The caller's code is kept for runtime errors
            msg = toEString(ERROR_RUNTIME_EXCEPTION);
        } else if (e instanceof UnknownHostException) {
            code = ERROR_UNKNOWN_HOST;
            msg = toEString(ERROR_UNKNOWN_HOST);
        } else if (e instanceof UnknownServiceException) {
            code = ERROR_UNKNOWN_SERVICE;
            msg = toEString(ERROR_UNKNOWN_SERVICE);
        } else if (e instanceof IOException) {
            code = ERROR_IO_EXCEPTION;
            msg = toEString(ERROR_IO_EXCEPTION);
        } else if (e instanceof NullPointerException) {
            code = ERROR_NULL_EXCEPTION;
            msg = toEString(ERROR_NULL_EXCEPTION);
        } else {
            // Reached by Errors and checked exceptions outside IOException; the code stays
            // defaultCode while the text ends ': 9000'.
            msg = toEString(ERROR);
        }

        return new CDErrorModel(code, msg);
    }
}
