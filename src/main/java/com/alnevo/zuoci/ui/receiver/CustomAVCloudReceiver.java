/*
 * Turns pushes broadcast with a custom action into system notifications. The push's channel and
 * JSON payload are read from intent extras, and the payload's alert text becomes the notification
 * text. The recommend-lyric and new-follow channels lead to the main screen; any other channel is
 * expected to carry a lyricId, and that lyric is fetched first so the notification can open its
 * detail screen with the loaded object. Both paths end in setNotification, which always posts
 * under one fixed id.
 */
package com.alnevo.zuoci.ui.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.MainActivity;

import org.json.JSONObject;

public class CustomAVCloudReceiver extends BroadcastReceiver {

    /**
     * 自定义的 Receiver 的继承类接收从 AVOSCloud 来的自定义通知
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this custom action is handled; other broadcasts are ignored.
        if (intent.getAction().equals("com.zuoci.action")) {
            // Missing extras, unparsable JSON or a missing alert or lyricId key throw inside this
            // block and are caught below, so such a push produces only a stack trace.
            try {
                //发送频道
                String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");
                //Json数据
                JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                final String message = json.getString("alert");

                if (channel.equals(context.getString(R.string.recommend_lyric_channel))
                    || channel.equals(context.getString(R.string.new_follow_channel))) {
                    Intent resultIntent = new Intent(AVOSCloud.applicationContext, MainActivity.class);
                    setNotification(resultIntent, message);

                } else {
                    // createWithoutData makes a reference holding only this id; its fields are
                    // loaded by the background fetch.
                    String lyricId = json.getString("lyricId");
                    AVObject avLyric = AVObject.createWithoutData("Lyric", lyricId);
                    // The notification is posted only after the fetch succeeds, from inside this
                    // callback.
                    avLyric.fetchInBackground(new GetCallback<AVObject>() {
                        @Override
                        public void done(AVObject avObject, AVException e) {
                            // A failed fetch posts no notification.
                            if (e != null) {
                                return;
                            }
                            Intent resultIntent = new Intent(AVOSCloud.applicationContext, LyricDetailActivity.class);
                            resultIntent.putExtra("lyric", avObject);
                            resultIntent.putExtra("fromNotification", true);
                            setNotification(resultIntent, message);
                        }
                    });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setNotification(Intent resultIntent, String message) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification for the same target
        // activity reuses the existing PendingIntent and replaces its extras with those of
        // resultIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                AVOSCloud.applicationContext,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // AVOSCloud's application context is used throughout, which also works from the fetch
        // callback after onReceive has returned.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle(AVOSCloud.applicationContext.getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // With a fixed id, a new push replaces a notification still shown from an earlier one
        // instead of adding another.
        int notificationId = 110;
        NotificationManager mNotifyMgr =
                (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.notify(notificationId, mBuilder.build());
    }
}
