/*
 * Shows one artist's albums as a three-column grid and returns to MainActivity on back or on the
 * toolbar's up arrow. onCreate builds a fixed list of six entries and hands it to PicsAdapter. The
 * back path, the up path and onDestroy all call releaseResources, so PlaylistHelper.release can
 * run more than once as the screen closes.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.install.helper.PlaylistHelper;
import app.adapter.PicsAdapter;
import app.model.TrackCounter;

import java.util.ArrayList;
import java.util.List;

public class Mesum_Abbas_Albums extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public List<TrackCounter> tracks;
    public PicsAdapter adapter;


    /**
     * Back releases resources and detaches the adapter. It then calls super, which finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        // Order: ResourceReleaser first, then PlaylistHelper through releaseResources, and the
        // adapter last before super.
        ResourceReleaser.release();
        releaseResources();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_albums);

        toolbar = findViewById(R.id.mesum_abbas_album_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Clears the activity title so the toolbar shows no label beside the up arrow.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle("");
        }

        // Six entries from 2020 down to 2014, with no 2015 entry; three columns give two full
        // rows.
        tracks = new ArrayList<>();
        tracks.add(new TrackCounter("Mesum Abbas Album 2020", R.drawable.mesum_abbas_2020));
        PlaylistHelper.addTrack("Mesum Abbas Album 2019", R.drawable.mesum_abbas_2019, tracks);
        PlaylistHelper.addTrack("Mesum Abbas Album 2018", R.drawable.mesum_abbas_2018, tracks);
        PlaylistHelper.addTrack("Mesum Abbas Album 2017", R.drawable.mesum_abbas_2017, tracks);
        PlaylistHelper.addTrack("Mesum Abbas Album 2016", R.drawable.mesum_abbas_2016, tracks);
        tracks.add(new TrackCounter("Mesum Abbas Album 2014", R.drawable.mesum_abbas_2014));


        recyclerView = findViewById(R.id.mesum_abbas_album_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PicsAdapter(Mesum_Abbas_Albums.this,tracks);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // For the up arrow, CLEAR_TOP removes any screens above an existing MainActivity in
            // the task rather than stacking a second one, and finish() then closes this screen.
            case android.R.id.home: {
                releaseResources();
                adapter.onDetachedFromRecyclerView(recyclerView);
                Intent intent = new Intent(Mesum_Abbas_Albums.this ,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Returning true marks the up event as handled, so the superclass does not also
                // process it.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {

       // Runs on every destroy, including after back or up have already released.
       releaseResources();
        super.onDestroy();
    }


    /**
     * The one place this screen's exit paths call for PlaylistHelper cleanup; being final,
     * subclasses cannot override it.
     */
    public final void releaseResources() {
        PlaylistHelper.release();
    }

}
