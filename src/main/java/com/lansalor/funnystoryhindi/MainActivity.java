/*
 * This is the home screen: it lists story categories from the database and opens StoryList for the
 * one tapped, showing a full-screen ad on some taps. onCreate first creates the notification
 * channel and the daily alarm that NotificationService handles. It then advances a launch counter
 * kept in shared preferences and starts loading ads. Last, it reads category names and cover
 * images in one open/close of the database. The back button shows a rating prompt when the counter
 * equals 3; otherwise it shows an ad or an exit confirmation.
 */
package com.lansalor.funnystoryhindi;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lansalor.funnystoryhindi.Adapter.StoryCategoryAdapter;
import com.lansalor.funnystoryhindi.Database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MainActivity extends AppCompatActivity  {
    ListView listView;
    ArrayList<String> CategoryListArray;
    ArrayList<String> catImageListArray;
    Button buttonRateYes, buttonRateLater, buttonRateNever;
    ListAdapter listAdapter;
    DatabaseAccess db;
    /**
     * Counts taps since the last ad round; it is shared by every row's animation listener and
     * reset when a round reaches four.
     */
    public int count = 0;
    private AdView mAdView;
    SharedPreferences pref;
    /**
     * Created in onCreate and reused by the rating dialog buttons, so onBackPressed relies on
     * onCreate having run first.
     */
    SharedPreferences.Editor editor;
    /**
     * One interstitial serves both list taps and the back button; each path replaces its ad
     * listener, so the listener set last decides what happens when the ad is closed.
     */
    private InterstitialAd interstitial;
    Boolean isAdLoaded;
    /**
     * Persisted under "ratingCount"; it cycles 1, 2, 3, 0 across launches until a rating choice
     * sets it to 4.
     */
    int promptRatingCount;
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The channel has to exist before NotificationService posts to it on Android O and later.
        createNotificationChannel();
        // Rescheduled on every launch; the matching pending intent makes the new alarm replace the
        // old one rather than add a second.
        startAlarm();

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        promptRatingCount=pref.getInt("ratingCount", 0);

        System.out.println("promptRatingCount : "+promptRatingCount);

       // Example: a stored 2 becomes 3, so this launch's back press shows the rating prompt; a
       // stored 3 becomes 0 on the next launch. A stored 4 becomes 5 and keeps rising, so the
       // prompt never shows again.
       if (promptRatingCount==3)
        {
            promptRatingCount=0;
        }
       else {
           promptRatingCount++;
       }

        editor=pref.edit();
        editor.putInt("ratingCount", promptRatingCount);
        // commit writes synchronously, so the updated count is on disk before the rest of setup.
        editor.commit();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts here so an ad may be ready by the fourth tap or by a back press.
        interstitial.loadAd(new AdRequest.Builder().build());


        listView = findViewById(R.id.lv_storycategory);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        CategoryListArray = new ArrayList<String>();
        catImageListArray = new ArrayList<String>();


        db = DatabaseAccess.getInstance(getApplicationContext());

        db.Open();
        // Names and cover images come from two separate queries in the same open session and are
        // handed to the adapter as two parallel lists.
        CategoryListArray = db.get_StoryCategory();
        CategoryListArray.toString();



        catImageListArray= db.get_StoryCatCover();

        db.Close();

        listAdapter = new StoryCategoryAdapter(this, CategoryListArray, catImageListArray);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                count++;
                // Navigation is deferred to the end of the tap animation, so the press effect
                // finishes before the next screen opens.
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.anim);
                view.startAnimation(animation);


                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The counter resets even when no ad is loaded, so that round passes
                        // without an ad and is not retried on the next tap.
                        // A quick second tap can take it past 4 before this runs.
                        if (count >= 4) {
                            count = 0;

                            // On the fourth tap an ad is shown if one is ready; if not, StoryList
                            // opens at once and this round passes without an ad.
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {

                                String category = CategoryListArray.get(position);

                                Intent i = new Intent(MainActivity.this, StoryList.class);
                                i.putExtra("Title", category);
                                System.out.println("Selected Title : " + category);
                                i.putExtra("Position", position);
                                startActivity(i);
                            }


                            // The listener captures this tap's position, so closing the ad opens
                            // the category that was tapped in this round.
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    // Next Activity

                                    String category = CategoryListArray.get(position);

                                    Intent i = new Intent(MainActivity.this, StoryList.class);
                                    i.putExtra("Title", category);
                                    System.out.println("Selected Title : " + category);
                                    i.putExtra("Position", position);
                                    startActivity(i);

                                    // Reloads after the ad closes so the next four-tap round can
                                    // show one.
                                    interstitial.loadAd(new AdRequest.Builder().build());
                                }
                            });

                        } else {
                            // Taps one to three go straight to StoryList with the category name
                            // and its list position.
                            String category = CategoryListArray.get(position);

                            Intent i = new Intent(MainActivity.this, StoryList.class);
                            i.putExtra("Title", category);
                            System.out.println("Selected Title : " + category);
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
    @Override
    public void onBackPressed() {
        // Only a count of exactly 3 prompts. Yes and Never set it to 4, which stops further
        // prompts; Later sets it to 0, which brings the prompt back three launches later.
        if (promptRatingCount==3){
            final AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();

            View promptView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_rate_us, null);
            alert.setView(promptView);

            buttonRateYes = promptView.findViewById(R.id.btn_yes);
            buttonRateLater = promptView.findViewById(R.id.btn_later);
            buttonRateNever = promptView.findViewById(R.id.btn_never);

            buttonRateYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchMarket();
                    // 4 becomes 5 on the next launch and keeps rising from there, so the value
                    // never equals 3 again.
                    promptRatingCount=4;
                    editor.putInt("ratingCount", promptRatingCount);
                    editor.commit();
                    alert.dismiss();

                }
            });

            buttonRateLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Show dialog here after 3 prompt count ...");

                    // Example: from 0, launches give 1, 2 and then 3, so the prompt returns on the
                    // third launch after this one.
                    promptRatingCount=0;
                    editor.putInt("ratingCount", promptRatingCount);
                    editor.commit();
                    alert.dismiss();

                }
            });

            buttonRateNever.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    promptRatingCount=4;
                    editor.putInt("ratingCount", promptRatingCount);
                    editor.commit();
                    System.out.println("Prompt Rating Count : "+promptRatingCount);
                }
            });


            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();
            // A non-cancelable dialog can only be closed by one of its three buttons, not by back
            // or an outside tap.
            alert.setCancelable(false);
        }
        else {


            // When there is no rating prompt, a ready ad comes first and the exit dialog follows
            // once it is closed; otherwise the exit dialog appears directly.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
            else {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setCancelable(false);
                // set dialog message
                alertDialogBuilder.setMessage("क्या आप ये अँप बंद करना चाहते है ?")
                        .setPositiveButton("हां", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button finishes this activity; the negative one
                                // only closes the dialog.
                                finish();
                            }
                        })
                        .setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // This replaces any listener set by a list tap, so an ad shown from here leads to the
            // exit dialog and not to a StoryList.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {


                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);

                    alertDialogBuilder.setCancelable(false);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("क्या आप ये अँप बंद करना चाहते है ?")
                            .setPositiveButton("हां",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    finish();
                                }
                            })
                            .setNegativeButton("नहीं",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    // Staying in the app reloads the ad so a later back press can
                                    // show one; the direct-dialog path does not reload.
                                    interstitial.loadAd(new AdRequest.Builder().build());

                                    dialog.cancel();
                                }
                            });
                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
        }
    }


    /**
     * The id "notifyHinFunSto" must match the channel id NotificationService builds with. Creating
     * an existing channel again with the same values changes nothing.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "NotifyMeHindiFunnyStories";
            String description = "Set the notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("notifyHinFunSto", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Schedules a daily broadcast to NotificationService at 13:00 local time, starting tomorrow.
     * Example: a launch at 09:00 still sets the first alarm for 13:00 the next day, not for today.
     */
    private void startAlarm() {
        Intent intent = new Intent(this, NotificationService.class);
        System.out.println("On Create");

        AlarmManager alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);

        // The fixed request code 100 with FLAG_UPDATE_CURRENT yields the same pending intent on
        // every launch, which is what lets setRepeating replace the earlier alarm.
        final PendingIntent pendingIntent= PendingIntent.getBroadcast(getApplicationContext(),  100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        GregorianCalendar calendar= new GregorianCalendar();
        // The lenient calendar rolls this over month and year ends; for example, the 31st plus one
        // becomes the 1st of the next month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);

        final long interval = AlarmManager.INTERVAL_DAY; // 24 hour interval

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),  interval , pendingIntent);
    }


    /**
     * Opens this app's page in a store app through the market scheme.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        System.out.println("Market Uri : "+uri);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
