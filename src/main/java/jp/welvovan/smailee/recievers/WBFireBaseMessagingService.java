/*
 * Turns each incoming Firebase message into one system notification that opens
 * WBPushBackgroundActivity. onMessageReceived picks the text and a push type, and sendNotification
 * packs both into the launch intent. A message with a data payload always produces a notification.
 * A message with no data is shown only when it carries a notification part, so a message with
 * neither is dropped silently. Every notification uses id 0, so a new one replaces the one already
 * on screen.
 */
package jp.welvovan.smailee.recievers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBPushBackgroundActivity;
import jp.welvovan.smailee.utils.ShowLog;

public class WBFireBaseMessagingService extends FirebaseMessagingService {

    String TAG = "WBFireBaseMessagingService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stays "" when the data payload has neither a notification body nor a "message" key.
        String body = "";
        ShowLog.showLogDebug(TAG, "----------------onMessageReceived:------------ " );
        String mPushType = "";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The notification body is read first, so a "message" data value, when present,
            // overrides it.
            if (remoteMessage.getNotification() != null){
                body = remoteMessage.getNotification().getBody();
            }
            if (remoteMessage.getData().containsKey("message")){
                body = remoteMessage.getData().get("message");
            }
            // Only the value of "type" decides whether this is a game push.
            if (remoteMessage.getData().containsKey("type") && "game".equals(remoteMessage.getData().get("type"))) {
                mPushType = "game";
            } else {
                mPushType = "";
            }
            sendNotification(body, mPushType);
        } else {
            if (remoteMessage.getNotification() != null){
                sendNotification(remoteMessage.getNotification().getBody(), "");
            }
        }

    }
    
    /**
     * type is only ever "" or "game" from onMessageReceived, so type.equals cannot throw here.
     */
    private void sendNotification(String body, String type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ON_FOREGROUND", true );
        // True only for the exact value "game", e.g. "Game" or "" give false.
        bundle.putBoolean("PUSH_FROM_GAME", type.equals("game"));
        bundle.putString("type", type);
        Intent intent = new Intent(this, WBPushBackgroundActivity.class);
        intent.putExtras(bundle);
        // The message text travels under the key "google.message_id" as well as in the
        // notification.
        intent.putExtra("google.message_id", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras, so a tap always carries the latest message; FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new
                NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)

                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 replaces any earlier notification from this service instead of stacking a
        // new one.
        notificationManager.notify( 0 , notificationBuilder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
    }
}
