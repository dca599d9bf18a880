/*
 * Turns an incoming broadcast into a status-bar notification whose text comes from an intent extra
 * and whose tap opens SplashActivity. On API 26+ onReceive first registers a channel keyed by this
 * class's name, then builds the notification against that same id, so the two getClass().getName()
 * calls must stay in step. Every post uses one fixed notification id, so a new local push replaces
 * the one still shown.
 */
package jp.co.nordatro.eigonotomo.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.SplashActivity;

public class LocalPushReceiver extends BroadcastReceiver {
    /**
     * Request code for the tap PendingIntent; with FLAG_CANCEL_CURRENT, each later push with this
     * same code cancels the earlier PendingIntent and issues a fresh one.
     */
    public static final int LOCALPUSH_REQUEST_CODE = 3001;
    /**
     * Extra key the sender must fill with the notification body; without it message is null and is
     * passed on as is.
     */
    public static final String INTENT_KEY_NOTIFICATION_TEXT = "intentKeyNotificationText";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(INTENT_KEY_NOTIFICATION_TEXT);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fully qualified class name doubles as the channel id, and the API 26+ builder
            // below must use the identical string to land in this channel.
            String channelId = this.getClass().getName();
            Log.d("eigonotomo", "LOCAL-PUSH channelId:" + channelId);

            CharSequence name = "更新情報";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setShowBadge(false);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Runs on every broadcast; re-creating a channel with an existing id does not reset
            // settings the user has changed.
            notificationManager.createNotificationChannel(channel);
        }

        // Creates an explicit intent for an Activity in your app
        // Intentを作成します
        Intent intent1 = new Intent(context, SplashActivity.class);
        // FLAG_IMMUTABLE is only OR-ed in on API 23+, the level where that flag exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, LOCALPUSH_REQUEST_CODE, intent1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, this.getClass().getName());
        } else {
            // Before API 26 the channel-less constructor is used, since channels do not exist
            // there.
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setTicker(message);
        // Category metadata is only set above API 20; the small icon here repeats the one already
        // set above.
        if(Build.VERSION.SDK_INT>20){
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            notificationBuilder.setSmallIcon(R.drawable.logo);
        }
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.string.app_name, notification);
    }
}
