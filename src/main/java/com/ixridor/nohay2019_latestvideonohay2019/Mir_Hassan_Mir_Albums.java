/*
 * Lists one artist's albums in a three-column grid; back and the toolbar's up arrow both lead to
 * MainActivity. The album list is fixed in onCreate at ten entries and passed to PicsAdapter.
 * releaseResources runs on back, on up and again in onDestroy, so PlaylistHelper.release may be
 * called twice when the screen closes.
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

public class Mir_Hassan_Mir_Albums extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public List<TrackCounter> tracks;
    public PicsAdapter adapter;


    /**
     * Back releases resources and detaches the adapter, then calls super so the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        // The ResourceReleaser and PlaylistHelper cleanup both happen before the adapter is
        // detached and before super finishes the activity.
        ResourceReleaser.release();
        releaseResources();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir__albums);

        toolbar = findViewById(R.id.mir_hassan_mir_album_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the default activity title with an empty one, leaving only the up arrow in the
        // toolbar.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle("");
        }

        // Ten entries from 2020 down to 2010, without 2014; in three columns that makes three full
        // rows and a fourth row with one entry.
        tracks = new ArrayList<>();

        // Only the first and last entries are built directly; the eight in between go through
        // PlaylistHelper.addTrack with this list as the target.
        tracks.add(new TrackCounter("Mir Hassan Mir Album 2020", R.drawable.mir_hassan_mir_2020));
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2019", R.drawable.mir_hassan_mir_2019, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2018", R.drawable.mir_hassan_mir_2018, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2017", R.drawable.mir_hassan_mir_2017, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2016", R.drawable.mir_hassan_mir_2016, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2015" , R.drawable.mir_hassan_mir_2015,tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2013", R.drawable.mir_hassan_mir_2013, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2012", R.drawable.mir_hassan_mir_2012, tracks);
        PlaylistHelper.addTrack("Mir Hassan Mir Album 2011", R.drawable.mir_hassan_mir_2011, tracks);
        tracks.add(new TrackCounter("Mir Hassan Mir Album 2010", R.drawable.mir_hassan_mir_2010));


        recyclerView = findViewById(R.id.mir_hassan_mir_album_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PicsAdapter(Mir_Hassan_Mir_Albums.this,tracks);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up arrow: clean up and detach, then start MainActivity with CLEAR_TOP so the screens
            // above an existing instance are dropped instead of a copy being stacked, and close
            // this activity with finish().
            case android.R.id.home: {
                releaseResources();
                adapter.onDetachedFromRecyclerView(recyclerView);
                Intent intent = new Intent(Mir_Hassan_Mir_Albums.this ,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Returning true consumes the event; any other item falls through to the
                // superclass.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {

        // Releases again even when back or up has already done so.
        releaseResources();
        super.onDestroy();

    }


    /**
     * Shared by the back, up and destroy paths; final so subclasses cannot change what cleanup
     * runs.
     */
    public final void releaseResources() {
        PlaylistHelper.release();
    }

}
