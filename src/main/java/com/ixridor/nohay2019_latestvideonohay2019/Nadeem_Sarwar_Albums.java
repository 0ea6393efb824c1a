/*
 * Displays an artist's albums in a three-column grid with a toolbar up arrow. onCreate fills a
 * fixed eleven-entry list and gives it to PicsAdapter. Back and up each release PlaylistHelper and
 * detach the adapter before leaving; up explicitly restarts MainActivity. onDestroy releases
 * again, so a single exit can call PlaylistHelper.release twice.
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

public class Nadeem_Sarwar_Albums extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public List<TrackCounter> tracks;
    public PicsAdapter adapter;


    /**
     * Back releases resources and detaches the adapter, then calls super, which closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Cleanup runs in a fixed order (ResourceReleaser, then PlaylistHelper, then the adapter)
        // before super closes the activity.
        ResourceReleaser.release();
        releaseResources();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_albums);

        toolbar = findViewById(R.id.nadeem_sarwar_album_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Sets an empty title so the toolbar does not show the activity's label.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle("");
        }
        // Eleven entries, one for each year from 2020 down to 2010 with no gaps; three columns
        // give three full rows plus a last row of two.
        tracks = new ArrayList<>();

        // The first and last entries are constructed here directly, while the nine middle ones are
        // added through PlaylistHelper.addTrack.
        tracks.add(new TrackCounter("Nadeem Sarwar Album 2020", R.drawable.nadeem_sarwar_2020));
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2019", R.drawable.nadeem_sarwar_2019, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2018", R.drawable.nadeem_sarwar_2018, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2017", R.drawable.nadeem_sarwar_2017, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2016", R.drawable.nadeem_sarwar_2016, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2015", R.drawable.nadeem_sarwar_2015, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2014", R.drawable.nadeem_sarwar_2014, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2013", R.drawable.nadeem_sarwar_2013, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2012", R.drawable.nadeem_sarwar_2012, tracks);
        PlaylistHelper.addTrack("Nadeem Sarwar Album 2011", R.drawable.nadeem_sarwar_2011, tracks);
        tracks.add(new TrackCounter("Nadeem Sarwar Album 2010", R.drawable.nadeem_sarwar_2010));

        recyclerView = findViewById(R.id.nadeem_sarwar_album_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PicsAdapter(Nadeem_Sarwar_Albums.this,tracks);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow returns to MainActivity: CLEAR_TOP drops any activities stacked above
            // an existing instance rather than adding another, and finish() ensures this screen
            // closes either way.
            case android.R.id.home: {
                releaseResources();
                adapter.onDetachedFromRecyclerView(recyclerView);
                Intent intent = new Intent(Nadeem_Sarwar_Albums.this ,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Returning true marks the item as handled; unmatched items go to the superclass.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {

        // Called on every destroy, so it also repeats the release already done by back or up.
        releaseResources();
        super.onDestroy();
    }


    /**
     * Single cleanup hook for all three exit paths; declared final, so subclasses cannot override
     * it.
     */
    public final void releaseResources() {
        PlaylistHelper.release();
    }

}
