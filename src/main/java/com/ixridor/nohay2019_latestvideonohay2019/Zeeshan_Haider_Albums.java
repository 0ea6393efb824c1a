/*
 * Shows six album cover entries in a three-column grid backed by a PicsAdapter. The list is filled
 * newest first. The 2020 and 2015 entries are built directly as TrackCounter objects, and the four
 * in between go through PlaylistHelper.addAlbum with the same list. The toolbar home button
 * notifies PlaylistHelper, calls adapter.onDetachedFromRecyclerView with the grid and returns to
 * MainActivity. The same notification also runs in onDestroy.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PicsAdapter;
import app.model.TrackCounter;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.util.helper.PlaylistHelper;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Albums extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public List<TrackCounter> albums;
    public PicsAdapter adapter;

    @Override
    public void onBackPressed() {
        // This override runs these two calls and then the default back handling.
        ResourceReleaser.release();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.onAlbumsClosed();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Because finish below leads to onDestroy, PlaylistHelper.onAlbumsClosed is
                // reached a second time there.
                PlaylistHelper.onAlbumsClosed();
                adapter.onDetachedFromRecyclerView(recyclerView);
                Intent intent = new Intent(this,MainActivity.class);
                // CLEAR_TOP removes any activities stacked above an existing MainActivity in the
                // task instead of piling a new one on top of this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zeeshan_haider_albums);

        toolbar = findViewById(R.id.zeeshan_haider_album_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }

        // Entries are added in display order, so the 2020 album is the first grid cell and 2015
        // the last.
        albums = new ArrayList<>();

        albums.add(new TrackCounter("Zeeshan Haider Album 2020",R.drawable.zeeshan_haider_2020));
        PlaylistHelper.addAlbum("Zeeshan Haider Album 2019",R.drawable.zeeshan_haider_2019,albums);
        PlaylistHelper.addAlbum("Zeeshan Haider Album 2018",R.drawable.zeeshan_haider_2018,albums);
        PlaylistHelper.addAlbum("Zeeshan Haider Album 2017",R.drawable.zeeshan_haider_2017,albums);
        PlaylistHelper.addAlbum("Zeeshan Haider Album 2016",R.drawable.zeeshan_haider_2016,albums);
        albums.add(new TrackCounter("Zeeshan Haider Album 2015",R.drawable.zeeshan_haider_2015));

        recyclerView = findViewById(R.id.zeeshan_haider_album_recyclerView);
        // Three columns, so the six entries fill exactly two rows.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);

        adapter = new PicsAdapter(this,albums);
        recyclerView.setAdapter(adapter);
    }

}
