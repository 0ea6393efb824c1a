/*
 * Shows the home screen, which has a navigation drawer, a three-column grid of artist entries and
 * an exit prompt on back. During onCreate it subscribes to a messaging topic and attaches value
 * listeners to several Realtime Database nodes. Each listener copies its node's text into
 * SharedPreferences when the text differs from the stored copy. All listeners are attached through
 * listen(), which records each reference and listener in two parallel lists, so onDestroy can
 * detach exactly what was attached. The listeners read the prefs field, which onCreate assigns
 * only after registering them.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import app.ads.install.CancelDialogListener;
import app.ads.install.ExitAppListener;
import app.ads.install.helper.PlaylistHelper;
import app.adapter.PicsAdapter;
import app.model.TrackCounter;

public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public NavigationView navigationView;
    public     DrawerLayout drawerLayout;
    /**
     * Entries handed to PicsAdapter; filled once in onCreate, first and last constructed directly
     * and the rest added through PlaylistHelper.addTrack.
     */
    public List<TrackCounter> tracks;
    public PicsAdapter adapter;

    public FirebaseDatabase database;
    /**
     * Points at the NOHAY_ADS_PREFERENCE file; it stays null until near the end of onCreate, so
     * every listener callback depends on it being set before the callback fires.
     */
    public SharedPreferences prefs;

    /**
     * Nodes under Ads_Ids; each is watched by a listener that mirrors its value into
     * NOHAY_ADS_PREFERENCE.
     */
    public DatabaseReference admobInterstitialRef;
    public DatabaseReference facebookInterstitialRef;
    public DatabaseReference facebookNativeRef;

    /**
     * Nodes under App_Insert_Ads, including update_app_link; their listeners store values in the
     * APP_ADS_PREFERENCE file.
     */
    public DatabaseReference appIconRef;
    public DatabaseReference appProductRef;
    public DatabaseReference appHeaderRef;
    public DatabaseReference appDescriptionRef;
    public DatabaseReference appLinkRef;
    public DatabaseReference updateLinkRef;

    /**
     * Parallel to valueListeners: entry i of both lists is added together by listen(), and
     * onDestroy relies on that pairing to remove each listener from the same reference it was
     * added to.
     */
    private final List<DatabaseReference> listenedRefs = new ArrayList<>();
    private final List<ValueEventListener> valueListeners = new ArrayList<>();

    @Override
    public void onBackPressed() {

        // With the drawer open, back only closes the drawer; the exit dialog appears only when the
        // drawer is already closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            // The adapter is detached before the dialog is built, whichever button is chosen
            // later.
            adapter.onDetachedFromRecyclerView(recyclerView);
            Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dailogdesign);
            // Neither back nor an outside tap dismisses the dialog, so it can only be closed
            // through the listeners on its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Button button = (Button) dialog.findViewById(R.id.no_exitbtn);
            // The "no" listener receives the dialog so it can act on it; the "yes" listener
            // receives only the activity.
            button.setOnClickListener(new CancelDialogListener(this, dialog));
            Button button1 = (Button) dialog.findViewById(R.id.yes_exitbtn);
            button1.setOnClickListener(new ExitAppListener(this));
            dialog.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.mainPage_Toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Links the toolbar's navigation icon to the drawer; the two strings are the accessibility
        // descriptions for opening and closing it.
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout,
                        toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registering the toggle as a drawer listener makes the icon follow drawer slides, and
        // syncState then matches the icon to the drawer's current state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

///////////////////////////////////////////////    Push Notification code here

        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        // The subscription is asynchronous and its result is not checked, so a failure goes
        // unnoticed here.
        firebaseMessaging.subscribeToTopic("Nohay-2020");



////////////////////////////////////////// Declaration of Database Refrnces

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Uses the database URL from the default Firebase app's configuration.
        String url = firebaseApp.getOptions().getDatabaseUrl();
        database = FirebaseDatabase.getInstance(firebaseApp, url);

        // Path Ads_Ids/admob_interstial_ad; child key spellings must match the database exactly,
        // or the listener only ever sees a null value.
        admobInterstitialRef = database.getReference("Ads_Ids").child("admob_interstial_ad");

        // These five children and update_app_link below all get the same try/catch
        // compare-and-store listener.
        appIconRef = database.getReference("App_Insert_Ads").child("app_ads_icon");
        appProductRef = database.getReference("App_Insert_Ads").child("app_ads_product");
        appHeaderRef = database.getReference("App_Insert_Ads").child("app_ads_header");
        appDescriptionRef = database.getReference("App_Insert_Ads").child("app_ads_description");
        appLinkRef = database.getReference("App_Insert_Ads").child("app_ads_link");

        updateLinkRef = database.getReference("App_Insert_Ads").child("update_app_link");


        //////////////////////////////////////////////////  Admob Interstiial Data From FIrebase
        listen(admobInterstitialRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsDataSnapshot) {

                // A missing node yields a null value; returning here keeps the previously stored
                // unit id and avoids calling toString on null.
                if (adsDataSnapshot.getValue() == null) return;
                String firebaseAdmobIntersAds = adsDataSnapshot.getValue().toString();

                // Example: prefs still holds the default "" and the node holds "abc", so the two
                // differ and "abc" is written; a later callback that again carries "abc" only
                // logs.
                if(firebaseAdmobIntersAds.equals(prefs.getString("Admob_Insterstial_Ads_Unit",""))){

                    Log.d("MyMainActivityTag","Admob Ads are equal");

                }
                else {
                    Log.d("MyMainActivityTag","Admob Ads are not equal");
                    // The editor is opened on NOHAY_ADS_PREFERENCE by name, the same file prefs
                    // reads, so the next comparison sees the new value; apply() updates the
                    // in-memory copy at once and writes to disk in the background.
                    SharedPreferences.Editor editor = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                    editor.putString("Admob_Insterstial_Ads_Unit", firebaseAdmobIntersAds);
                    editor.apply();
                }

            }

            // Cancellation, such as a permission denial, is ignored, and the stored value stays as
            // it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

////////////////////////////////////////////////////////// Facebook Interstiial Ads data from Firebase

        facebookInterstitialRef = database.getReference("Ads_Ids").child("facebook_interstial_ad");

        listen(facebookInterstitialRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot facebookAdsDataSnapshot) {
                // Same null guard and compare-then-store flow as the AdMob listener, keyed
                // Facebook_Insterstial_Ads_Unit.
                if (facebookAdsDataSnapshot.getValue() == null) return;
                final String firebaseFacebookIntersAds = facebookAdsDataSnapshot.getValue().toString();
                if(firebaseFacebookIntersAds.equals(prefs.getString("Facebook_Insterstial_Ads_Unit",""))){
                    Log.d("MyMainActivityTag" ,"Facebook Ads equal");
                }
                else {
                    Log.d("MyMainActivityTag" ,"Facebook Ads are not equal");
                    SharedPreferences.Editor editor = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE).edit();
                    editor.putString("Facebook_Insterstial_Ads_Unit",firebaseFacebookIntersAds);
                    editor.apply();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Path Ads_Ids/facebook_native_ad, stored under Facebook_Native_Ads_Unit with the same
        // flow.
        facebookNativeRef = database.getReference("Ads_Ids").child("facebook_native_ad");
        listen(facebookNativeRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot facebookAdsDataSnapshot) {
                if (facebookAdsDataSnapshot.getValue() == null) return;
                String firebaseFacebookNativeAds = facebookAdsDataSnapshot.getValue().toString();
                if(firebaseFacebookNativeAds.equals(prefs.getString("Facebook_Native_Ads_Unit",""))){
                    Log.d("MyMainActivityTag" ,"Facebook Ads equal");
                }
                else {
                    Log.d("MyMainActivityTag" ,"Facebook Ads are not equal");
                    SharedPreferences.Editor editor = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE).edit();
                    editor.putString("Facebook_Native_Ads_Unit",firebaseFacebookNativeAds);
                    editor.apply();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        /////////////////////////////////////////  App Insert Ads Start Here

        listen(appIconRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsIconDataSnapshot) {
                // Unlike the Ads_Ids listeners, there is no null check here: a missing node makes
                // getValue() null, toString throws NullPointerException, and the catch below logs
                // it while leaving stored values untouched.
                try {
                    String firebaseAppIconAds = adsIconDataSnapshot.getValue().toString();

                    // The comparison reads prefs, which is NOHAY_ADS_PREFERENCE, while the write
                    // below goes to APP_ADS_PREFERENCE.
                    if (firebaseAppIconAds.equals(prefs.getString("App_Insert_Ads_Icon", ""))) {

                        Log.d("MyMainActivityTag", "App_Insert_Ads_Icon are equal");

                    } else {
                        Log.d("MyMainActivityTag", "App_Insert_Ads_Icon are not equal");
                        // Stored in the APP_ADS_PREFERENCE file under App_Insert_Ads_Icon.
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("App_Insert_Ads_Icon", firebaseAppIconAds);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    // Any exception from reading the snapshot or storing it ends here and is only
                    // logged under the activity's tag.
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Same try/catch compare-and-store flow, for App_Insert_Ads_Product.
        listen(appProductRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsProductDataSnapshot) {
                try {
                    String firebaseAppProductAds = adsProductDataSnapshot.getValue().toString();

                    if (firebaseAppProductAds.equals(prefs.getString("App_Insert_Ads_Product", ""))) {

                        Log.d("MyMainActivityTag", "App_Insert_Ads_Product are equal");

                    } else {
                        Log.d("MyMainActivityTag", "App_Insert_Ads_Product are not equal");
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("App_Insert_Ads_Product", firebaseAppProductAds);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Same flow, for App_Insert_Ads_Header.
        listen(appHeaderRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsHeaderDataSnapshot) {
                try {
                    String firebaseAppHeaderAds = adsHeaderDataSnapshot.getValue().toString();

                    if (firebaseAppHeaderAds.equals(prefs.getString("App_Insert_Ads_Header", ""))) {

                        Log.d("MyMainActivityTag", "App_Insert_Ads_Header are equal");

                    } else {
                        Log.d("MyMainActivityTag", "App_Insert_Ads_Header are not equal");
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("App_Insert_Ads_Header", firebaseAppHeaderAds);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Same flow, for App_Insert_Ads_Description.
        listen(appDescriptionRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsDescriptionDataSnapshot) {
                try {
                    String firebaseAppDescriptionAds = adsDescriptionDataSnapshot.getValue().toString();

                    if (firebaseAppDescriptionAds.equals(prefs.getString("App_Insert_Ads_Description", ""))) {

                        Log.d("MyMainActivityTag", "App_Insert_Ads_Description are equal");

                    } else {
                        Log.d("MyMainActivityTag", "App_Insert_Ads_Description are not equal");
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("App_Insert_Ads_Description", firebaseAppDescriptionAds);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Same flow, for App_Insert_Ads_Link.
        listen(appLinkRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot adsLinkDataSnapshot) {
                try {
                    String firebaseAppLinkAds = adsLinkDataSnapshot.getValue().toString();

                    if (firebaseAppLinkAds.equals(prefs.getString("App_Insert_Ads_Link", ""))) {

                        Log.d("MyMainActivityTag", "App_Insert_Ads_Link are equal");

                    } else {
                        Log.d("MyMainActivityTag", "App_Insert_Ads_Link are not equal");
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("App_Insert_Ads_Link", firebaseAppLinkAds);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The update_app_link node is stored under Update_App_Link in APP_ADS_PREFERENCE, again
        // with the try/catch flow.
        listen(updateLinkRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot updateLinkDataSnapshot) {
                try {
                    String firebaseUpdateAppLink = updateLinkDataSnapshot.getValue().toString();

                    if (firebaseUpdateAppLink.equals(prefs.getString("Update_App_Link", ""))) {

                        Log.d("MyMainActivityTag", "Update_App_Link are equal");

                    } else {
                        Log.d("MyMainActivityTag", "Update_App_Link are not equal");
                        SharedPreferences.Editor editor = getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.putString("Update_App_Link", firebaseUpdateAppLink);
                        editor.apply();
                    }
                }
                catch (Exception e){
                    PlaylistHelper.logError(e, new StringBuilder("onDataChange: "), "MyMainActivityTag");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        // Assigned after every listener is registered; this works because Firebase delivers
        // callbacks on the main thread, which cannot run them until onCreate returns.
        prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // These read ids mirrored on earlier runs; on a first launch no callback has stored
        // anything yet, so each gets the "" default.
        String admobInterstitialAdUnit = prefs.getString("Admob_Insterstial_Ads_Unit", "");
        String facebookInsterstitialAdUnit = prefs.getString("Facebook_Insterstial_Ads_Unit", "");
        String facebookNativeAdUnit = prefs.getString("Facebook_Native_Ads_Unit","");



        recyclerView = findViewById(R.id.recyclerVieMain);
        // Three columns, so the nine entries below fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Additions are made in list order, from "Nadeem Sarwar" first to "Shadman Raza" last.
        tracks = new ArrayList<>();
        tracks.add(new TrackCounter("Nadeem Sarwar", R.drawable.nadeem_sarwar));
        PlaylistHelper.addTrack("Ali Jee", R.drawable.ali_jee_and_ali_shanawar, tracks);
        PlaylistHelper.addTrack("Farhan Ali Waris", R.drawable.farhan_ali_waris, tracks);
        PlaylistHelper.addTrack("Irfan Haider", R.drawable.irfan_haider, tracks);
        PlaylistHelper.addTrack("Ali Safdar", R.drawable.ali_safdar, tracks);
        PlaylistHelper.addTrack("Mir Hasan Mir", R.drawable.mir_hassan_mir, tracks);
        PlaylistHelper.addTrack("Mesum Abbas", R.drawable.mesum_abbas, tracks);
        PlaylistHelper.addTrack("Zeeshan Haider", R.drawable.zeeshan_haider, tracks);
        tracks.add(new TrackCounter("Shadman Raza", R.drawable.shadman_raza));

        adapter = new PicsAdapter(this,tracks);
        recyclerView.setAdapter(adapter);

        navigationView = findViewById(R.id.nav_view);

        // Returning false means a tapped drawer item is not shown as selected and no action runs;
        // nothing here closes the drawer either.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                return false;
            }
        });

    }



    @Override
    public void onDestroy() {

        // Walks both lists by the same index, so each listener is removed from the reference it
        // was attached to and no further value changes reach it.
        for (int i = 0; i < listenedRefs.size(); i++) {
            listenedRefs.get(i).removeEventListener(valueListeners.get(i));
        }
        // PlaylistHelper is released before super.onDestroy runs.
        PlaylistHelper.release();
        super.onDestroy();
    }

    /**
     * The only registration path used in onCreate; a listener added straight through
     * addValueEventListener would be missed by onDestroy's cleanup. The listener fires once with
     * the current value and again on every change.
     */
    private void listen(DatabaseReference ref, ValueEventListener listener) {
        ref.addValueEventListener(listener);
        listenedRefs.add(ref);
        valueListeners.add(listener);
    }

}
