/*
 * Shows one story whose title arrives as the "Title" extra. The title is used to look up the story
 * text in the database, and both are put on screen under a banner ad. The database is opened just
 * before the lookup and closed right after it. The floating button shares the loaded text through
 * the system chooser.
 */
package com.lansalor.funnystoryhindi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lansalor.funnystoryhindi.Database.DatabaseAccess;

public class DisplayStory extends AppCompatActivity {
    DatabaseAccess db;
    TextView TV_Story, tv_title;
    /**
     * Kept as a field so the share listener can send the text that onCreate fetched.
     */
    String StoryContent;
    private AdView mAdView;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_story);
        TV_Story = findViewById(R.id.tv_Story);
        fab = findViewById(R.id.fab);
        tv_title=findViewById(R.id.toolbar_title);

        // Only the story body gets this asset font; the toolbar title keeps its default typeface.
        Typeface efont = Typeface.createFromAsset(getAssets(), "fonts/shree.ttf");
        TV_Story.setTypeface(efont);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        String title=getIntent().getStringExtra("Title");
        getIntent().getIntExtra("Position",0);

        db = DatabaseAccess.getInstance(getApplicationContext());
        db.Open();

        System.out.println("Tittle*****************"+title);

        // The title is the only lookup key here, so it must match a stored title exactly for the
        // right story text to load.
        StoryContent=db.get_Story(title);
        TV_Story.setText(StoryContent);
        tv_title.setText(title);
        db.Close();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The message is the full story text, then a new line, then the store page address
                // built from this app's package name.
                String message = StoryContent + "\nhttps://play.google.com/store/apps/details?id="+ getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "Path");
                share.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(share, "Share via"));

            }
        });

    }
}
