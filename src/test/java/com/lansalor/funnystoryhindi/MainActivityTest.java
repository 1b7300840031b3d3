/*
 * Robolectric tests for the home activity: its category list with covers, the daily notification
 * alarm it schedules, the interstitial on every fourth category tap, and the Back flows for the
 * rating prompt and the exit question. The stub interstitial's show() posts onAdClosed to the main
 * looper, so tests idle the looper to let the deferred opening or question run. Rating state lives
 * under ratingCount in the MyPref preferences, which tests seed before start(). CATEGORIES and
 * tap() are reused by StoryListTest.
 */
package com.lansalor.funnystoryhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must match the category table read by id, because tests index it by list position.
     */
    static final String[] CATEGORIES = {"स्कूल की मस्ती", "घर के किस्से", "गाँव की बातें"};
    static final String EXIT_QUESTION = "क्या आप ये अँप बंद करना चाहते है ?";

    /**
     * Seeded before start(), since the counter is stepped while the activity is being set up.
     */
    private final SharedPreferences pref =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps a row and runs the main looper until the row's animation has ended, which runs its end
     * callback. Returns the activity started by then: null while an interstitial is showing.
     */
    static Intent tap(Activity activity, ListView list, int position) {
        // getChildAt counts visible rows, so it matches the adapter position only while the list
        // is at its top; the position is also passed as the row id.
        View row = list.getChildAt(position);
        list.performItemClick(row, position, position);
        Animation animation = row.getAnimation();
        // Requires the click to start an animation on the row, otherwise getAnimation gives null;
        // runOneTask advances the looper one task at a time until the animation's end callback has
        // run.
        while (!animation.hasEnded()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // getNextStartedActivity also takes the intent off the queue, so each call sees only
        // activities started since the last read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsEveryCategoryWithItsCover() {
        ListView list = start().findViewById(R.id.lv_storycategory);
        int[] covers = {R.drawable.cover_school, R.drawable.cover_home, R.drawable.cover_village};

        assertEquals(CATEGORIES.length, list.getAdapter().getCount());
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], list.getAdapter().getItem(i));
            ImageView cover = list.getChildAt(i).findViewById(R.id.thumbnail);
            // Checks which drawable resource each cover was created from, paired by index with
            // CATEGORIES.
            assertEquals(covers[i], shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void startSetsTheDailyAlarmToNotificationService() {
        Context app = RuntimeEnvironment.getApplication();
        start();

        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("notifyHinFunSto"));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // Only the day of year, hour and minute are compared, so seconds and milliseconds of the
        // trigger time are not checked.
        Calendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);
        Calendar fires = new GregorianCalendar();
        fires.setTimeInMillis(alarm.getTriggerAtMs());

        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day between repeats.
        assertEquals(24L * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), fires.get(Calendar.DAY_OF_YEAR));
        assertEquals(13, fires.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, fires.get(Calendar.MINUTE));
        // The alarm's PendingIntent must target NotificationService; NotificationServiceTest fires
        // this same alarm.
        assertEquals(NotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everyFourthTapOpensTheCategoryAfterTheInterstitial() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_storycategory);

        // Taps one to three open StoryList at once, carrying the category name as Title and the
        // list position as Position.
        for (int position : new int[] {1, 2, 0}) {
            Intent opened = tap(activity, list, position);
            assertEquals(StoryList.class.getName(), opened.getComponent().getClassName());
            assertEquals(CATEGORIES[position], opened.getStringExtra("Title"));
            assertEquals(position, opened.getIntExtra("Position", -1));
        }

        // The fourth tap starts nothing while the interstitial shows; the category opens only once
        // onAdClosed runs on the next idle.
        assertNull(tap(activity, list, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CATEGORIES[2], shadowOf(activity).getNextStartedActivity().getStringExtra("Title"));

        // The fifth tap opens directly again, so the count restarts after each interstitial.
        assertNotNull(tap(activity, list, 1));
    }

    @Test
    public void aSecondTapBeforeTheFourthAnimationEndsKeepsTheRoundsOfFour() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_storycategory);
        for (int position : new int[] {0, 1, 2}) {
            tap(activity, list, position);
        }

        // Clicks row 0 as the fourth tap without waiting, then taps row 1 before that animation
        // ends; the pair must count as a single fourth tap, since the next three taps open
        // directly and the one after shows the interstitial.
        list.performItemClick(list.getChildAt(0), 0, 0);
        tap(activity, list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever the overlapping clicks started, so the loop below sees only its own taps.
        shadowOf(activity).clearNextStartedActivities();

        for (int position : new int[] {0, 1, 2}) {
            assertNotNull(tap(activity, list, position));
        }
        assertNull(tap(activity, list, 0));
    }

    @Test
    public void ratingCounterStepsOncePerStart() {
        // Stored value and value after one start: 0→1, 1→2, 2→3, then 3 wraps to 0, while 4, the
        // value Yes and Never store, steps to 5 instead of wrapping.
        int[][] storedToNext = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}};
        for (int[] step : storedToNext) {
            pref.edit().putInt("ratingCount", step[0]).commit();
            start();
            assertEquals(step[1], pref.getInt("ratingCount", -1));
        }
    }

    @Test
    public void backOnTheStartThatReachesThreeAsksForARating() {
        // Yes and Never store 4, so the counter steps past 3; Later stores 0, so a third start
        // after it reaches 3 again (0→1→2→3).
        int[][] buttonToStored = {{R.id.btn_yes, 4}, {R.id.btn_later, 0}, {R.id.btn_never, 4}};
        for (int[] choice : buttonToStored) {
            // A stored 2 becomes 3 on this start, which makes Back show the rating prompt instead
            // of the exit flow.
            pref.edit().putInt("ratingCount", 2).commit();
            MainActivity activity = start();
            activity.onBackPressed();

            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // Not cancelable, so Back or a touch outside cannot dismiss it; one of its buttons has
            // to be pressed.
            assertFalse(shadowOf(prompt).isCancelable());
            prompt.findViewById(choice[0]).performClick();

            assertFalse(prompt.isShowing());
            assertEquals(choice[1], pref.getInt("ratingCount", -1));
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (choice[0] == R.id.btn_yes) {
                // Yes opens the store page through a market: URI; the other buttons start nothing.
                assertEquals("market://details?id=com.lansalor.funnystoryhindi", store.getDataString());
            } else {
                assertNull(store);
            }
        }
    }

    @Test
    public void backOtherwiseAsksToExitAfterTheInterstitial() {
        MainActivity activity = start();

        activity.onBackPressed();
        // Back first shows the interstitial; the exit question appears only after onAdClosed is
        // posted and the looper idles.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EXIT_QUESTION, shadowOf(question).getMessage().toString());

        // The negative button only dismisses the question and leaves the activity running.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());

        // "नहीं" loaded a new interstitial, so the next Back shows it before asking again.
        activity.onBackPressed();
        // Right after Back the latest dialog is still the dismissed question, so no second
        // question exists until the new ad closes.
        assertEquals(question, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button is what finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
