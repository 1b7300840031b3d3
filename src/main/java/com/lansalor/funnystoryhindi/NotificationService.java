/*
 * Handles the daily alarm broadcast. It loads notification titles and texts from the database,
 * picks one index at random and posts that pair as notification 100 on the channel MainActivity
 * creates. Tapping the notification opens MainActivity and dismisses it. Because the id is fixed,
 * each new notification replaces the one before.
 */
package com.lansalor.funnystoryhindi;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lansalor.funnystoryhindi.Database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Random;

public class NotificationService extends BroadcastReceiver {
    ArrayList<String> noti_data = new ArrayList<String>();
    ArrayList<String> noti_title = new ArrayList<String>();
    DatabaseAccess db;
    String StrValue,titValue;

    final int min = 0;
    final int max = 330;

    @Override
    public void onReceive(Context context, Intent intent) {


        db = DatabaseAccess.getInstance(context);
        db.Open();
        noti_title=db.get_NotiTit();
        noti_data = db.get_NotiData();
        db.Close();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Intent mainIntent = new Intent(context, MainActivity.class);

        // The index is uniform over 0 to 330 inclusive (nextInt(331)), and the same index is used
        // for both lists so the title and text come from the same position.
        int random = new Random().nextInt((max - min) + 1) + min;

        StrValue = noti_data.get(random);
        titValue = noti_title.get(random);

        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a new one on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "notifyHinFunSto")
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_funnystorieshin)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_funnystorieshin))
                .setContentTitle(titValue)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(StrValue))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .build();
        // The fixed id 100 means a new day's notification overwrites an unread one rather than
        // adding a second.
        notificationManager.notify(100, notification);
    }
}
