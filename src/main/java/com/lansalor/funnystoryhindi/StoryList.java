/*
 * Lists the story titles for the category named in the "Title" extra, fetched in one open/close of
 * the database. Tapping a title opens DisplayStory with it. Each tap plays an animation; when it
 * ends, every fifth counted tap tries to show an interstitial whose close listener then opens the
 * story and loads the next ad. Other taps, and rounds with no ad ready, open the story at once.
 * The counter and interstitial are fields shared by all taps on this screen.
 */
package com.lansalor.funnystoryhindi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lansalor.funnystoryhindi.Adapter.StoryListAdapter;
import com.lansalor.funnystoryhindi.Database.DatabaseAccess;

import java.util.ArrayList;

public class StoryList extends AppCompatActivity {
    TextView tv_title;
    ListView listView;
    /**
     * Counts taps since the last ad round; it is reset to 0 once a round reaches five.
     */
    public int count=0;

    ArrayList<String> titleListArray;

    ListAdapter listAdapter;
    DatabaseAccess db;
    private AdView mAdView;
    private InterstitialAd interstitial;
    Boolean isAdLoaded;
    AdRequest adRequest;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts in onCreate so an ad may be ready by the fifth tap.
        interstitial.loadAd(new AdRequest.Builder().build());


        tv_title = this.findViewById(R.id.toolbar_title);
        listView = findViewById(R.id.list_item2);

        titleListArray = new ArrayList<String>();


        String category = getIntent().getStringExtra("Title");
        getIntent().getIntExtra("Position", 0);

        db = DatabaseAccess.getInstance(getApplicationContext());
        db.Open();

        // The adapter shows this list and taps read it by row position, so a tapped row index maps
        // directly to its title here.
        titleListArray = db.get_Storytitle(category);

        tv_title.setText(category);

        db.Close();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listAdapter = new StoryListAdapter(this, titleListArray);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                count++;
                // Opening the story waits for the tap animation to finish.
                Animation animation = AnimationUtils.loadAnimation(StoryList.this.getApplicationContext(), R.anim.anim);
                view.startAnimation(animation);


                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The counter resets even with no ad loaded, so that round passes without
                        // one.
                        // A quick second tap can take it past 5 before this runs.
                        if (count >= 5) {

                            count = 0;

                            // Example: taps one to four open the story directly; on the fifth, an
                            // ad shows if it is ready, and otherwise the story opens at once.
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {

                                String title = titleListArray.get(position);

                                Intent i = new Intent(StoryList.this, DisplayStory.class);
                                i.putExtra("Title", title);
                                System.out.println("Selected Title : " + title);
                                i.putExtra("Position", position);
                                startActivity(i);
                            }

                            // The listener captures this round's position, so closing the ad opens
                            // the story tapped on the fifth tap.
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    // Next Activity

                                    String title =titleListArray.get(position);

                                    Intent i = new Intent(StoryList.this, DisplayStory.class);
                                    i.putExtra("Title", title);
                                    System.out.println("Selected Title : " + title);
                                    i.putExtra("Position", position);
                                    startActivity(i);

                                    // Reloads after the ad is closed so a later round can show
                                    // one.
                                    interstitial.loadAd(new AdRequest.Builder().build());
                                }
                            });

                        } else {
                            // Below the threshold, the title and its position go straight to
                            // DisplayStory, which looks the story up by title.
                            String title =titleListArray.get(position);

                            Intent i = new Intent(StoryList.this, DisplayStory.class);
                            i.putExtra("Title", title);
                            System.out.println("Selected Title : " + title);
                            i.putExtra("Position", position);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

}
