/*
 * Reports connectivity changes to a single callback, as true or false, each time the broadcast
 * arrives. The callback is given only through the one-argument constructor and is held for the
 * receiver's lifetime.
 */
package jp.welvovan.smailee.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WBNetWorkWatcherReceiver extends BroadcastReceiver {

    private NetWorkCallback mCallback;

    /**
     * An instance built this way has no callback, so onReceive returns without reporting anything.
     */
    public WBNetWorkWatcherReceiver(){

    }

    public WBNetWorkWatcherReceiver(NetWorkCallback callBack) {
        mCallback = callBack;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (mCallback == null) {
            return;
        }
        // False both when there is no active network and when the active one is not yet connected.
        Boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            mCallback.onChangeNetWork(true);
        } else {
            mCallback.onChangeNetWork(false);
        }
    }

    public interface NetWorkCallback {
        void onChangeNetWork(Boolean isConnect);
    }
}
