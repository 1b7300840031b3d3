/*
 * Robolectric tests that start DisplayStory with a story title in the "Title" extra, as StoryList
 * sends it, and check the shown text and what the share button sends. open() builds the activity
 * through setup(), so onCreate, onStart and onResume have run before any assertion.
 */
package com.lansalor.funnystoryhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayStoryTest {

    private DisplayStory open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayStory.class).putExtra("Title", title);
        return Robolectric.buildActivity(DisplayStory.class, intent).setup().get();
    }

    @Test
    public void showsTheTitlesStoryInTheBundledFont() {
        DisplayStory activity = open("दादी का चश्मा");
        TextView story = activity.findViewById(R.id.tv_Story);

        assertEquals("दादी का चश्मा", ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        assertTrue(story.getText().toString().startsWith("दादी पूरे घर में अपना चश्मा ढूँढती रहीं।"));
        // Any custom typeface differs from Typeface.DEFAULT, so this proves only that some
        // non-default font was set, not which one.
        assertNotEquals(Typeface.DEFAULT, story.getTypeface());
    }

    @Test
    public void shareSendsTheStoryWithTheStoreLink() {
        DisplayStory activity = open("मुर्गे की छुट्टी");
        String story = ((TextView) activity.findViewById(R.id.tv_Story)).getText().toString();

        activity.findViewById(R.id.fab).performClick();
        // The button starts a chooser that wraps the ACTION_SEND intent, which is read back from
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(story.startsWith("एक सुबह मुर्गे ने बाँग नहीं दी"));
        // The shared text must be the story text exactly as shown, a newline, then the store link,
        // so a change to either the text view or the link breaks this.
        assertEquals(story + "\nhttps://play.google.com/store/apps/details?id=com.lansalor.funnystoryhindi",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
