/*
 * Robolectric test that fires the daily alarm MainActivity schedules and checks the notification
 * that results, id 100 on channel notifyHinFunSto, opening MainActivity when tapped. It sends the
 * alarm's PendingIntent and idles the main looper so NotificationService runs, then reads the
 * shared DatabaseAccess's database field by reflection to see that the service closed it. The
 * posted title and big text must come from one row of the notification table, checked by matching
 * indices of get_NotiTit and get_NotiData.
 */
package com.lansalor.funnystoryhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.lansalor.funnystoryhindi.Database.DatabaseAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void theDailyAlarmPostsATitleWithItsOwnText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The singleton is the same one the service used, so its field shows whether Close() ran
        // after the queries.
        SQLiteDatabase used = ReflectionHelpers.getField(DatabaseAccess.getInstance(app), "database");
        assertFalse(used.isOpen());

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals("notifyHinFunSto", posted.getChannelId());
        assertEquals(R.drawable.ic_funnystorieshin, posted.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.Open();
        List<String> titles = db.get_NotiTit();
        List<String> texts = db.get_NotiData();
        db.Close();
        // Equal sizes are what let one index pair a title with its text.
        assertTrue(titles.size() >= 331 && texts.size() == titles.size());
        // indexOf finds the first match, so with a repeated title the text compared is that first
        // row's.
        int index = titles.indexOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(texts.get(index), posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
