/*
 * Robolectric tests for the story list of one category: it shows only that category's titles and
 * defers every fifth story opening behind the interstitial, as the home list does every fourth.
 * open() passes a category name as Title and 1 as Position, the extras the home list sends for its
 * second row. The tap() helper and CATEGORIES come from MainActivityTest, so changes there reach
 * these tests too.
 */
package com.lansalor.funnystoryhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {
    /**
     * The two stories of CATEGORIES[1], in story-table id order, which is the order the list shows
     * them.
     */
    private static final String[] HOME_TITLES = {"दादी का चश्मा", "पापा की रसोई"};

    private StoryList open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryList.class)
                .putExtra("Title", category).putExtra("Position", 1);
        return Robolectric.buildActivity(StoryList.class, intent).setup().get();
    }

    @Test
    public void listsOnlyTheCategorysOwnTitles() {
        StoryList activity = open(MainActivityTest.CATEGORIES[1]);
        ListView list = activity.findViewById(R.id.list_item2);

        assertEquals(MainActivityTest.CATEGORIES[1], ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        assertEquals(HOME_TITLES.length, list.getAdapter().getCount());
        for (int i = 0; i < HOME_TITLES.length; i++) {
            assertEquals(HOME_TITLES[i], ((TextView) list.getChildAt(i).findViewById(R.id.story_name)).getText());
        }
    }

    @Test
    public void everyFifthTapOpensTheStoryAfterTheInterstitial() {
        StoryList activity = open(MainActivityTest.CATEGORIES[1]);
        ListView list = activity.findViewById(R.id.list_item2);

        // Taps alternate rows 0, 1, 0, 1 (tap % 2); each of the first four opens DisplayStory at
        // once with that row's title.
        for (int tap = 0; tap < 4; tap++) {
            Intent opened = MainActivityTest.tap(activity, list, tap % 2);
            assertEquals(DisplayStory.class.getName(), opened.getComponent().getClassName());
            assertEquals(HOME_TITLES[tap % 2], opened.getStringExtra("Title"));
        }

        // The fifth tap starts nothing while the interstitial shows; after the idle lets
        // onAdClosed run, the tapped story opens.
        assertNull(MainActivityTest.tap(activity, list, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME_TITLES[1], shadowOf(activity).getNextStartedActivity().getStringExtra("Title"));
    }

    @Test
    public void aSecondTapBeforeTheFifthAnimationEndsKeepsTheRoundsOfFive() {
        StoryList activity = open(MainActivityTest.CATEGORIES[1]);
        ListView list = activity.findViewById(R.id.list_item2);
        for (int tap = 0; tap < 4; tap++) {
            MainActivityTest.tap(activity, list, tap % 2);
        }

        // Clicks row 0 as the fifth tap without waiting, then taps row 1 before that animation
        // ends; the pair must count as one fifth tap, since four direct openings and then an
        // interstitial follow.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MainActivityTest.tap(activity, list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents the overlapping taps started, so the loop checks only its own.
        shadowOf(activity).clearNextStartedActivities();

        for (int tap = 0; tap < 4; tap++) {
            assertNotNull(MainActivityTest.tap(activity, list, tap % 2));
        }
        assertNull(MainActivityTest.tap(activity, list, 0));
    }
}
