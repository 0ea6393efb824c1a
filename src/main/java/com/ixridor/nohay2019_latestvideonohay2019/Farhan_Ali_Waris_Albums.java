/*
 * Shows one artist's albums in a three-column grid: onCreate sets up a toolbar with an up arrow
 * and a blank title, then builds a list of title/drawable entries for PicsAdapter. Back requests
 * garbage collection inline and detaches the adapter; up detaches it, returns to MainActivity and
 * finishes, leaving the garbage-collection request to onDestroy.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.PicsAdapter;
import app.model.TrackCounter;

import java.util.ArrayList;
import java.util.List;

public class Farhan_Ali_Waris_Albums extends AppCompatActivity {

    public Toolbar toolbar;
public List<TrackCounter> albums;
    public RecyclerView recyclerView;
public PicsAdapter adapter;




    /**
     * Runs MemoryCleaner and the two GC requests inline before the default back handling closes
     * the screen; the adapter must already have been set by onCreate.
     */
    @Override
    public void onBackPressed() {
        MemoryCleaner.clean();
        System.gc();
        Runtime.getRuntime().gc();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();

    }

    /**
     * Both calls only ask the runtime to collect garbage before teardown; neither promises that
     * memory is freed.
     */
    @Override
    public void onDestroy() {
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_albums);

        toolbar=findViewById(R.id.farhan_ali_waris_album_page_toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is what later arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");}


        // Eleven entries from 2020 down to 2010; at three per row the grid shows rows of 3, 3, 3
        // and 2.
        albums = new ArrayList<>();
        albums.add(new TrackCounter("Farhan Ali Waris Album 2020",R.drawable.farhan_ali_waris_2020));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2019",R.drawable.farhan_ali_waris_2019));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2018",R.drawable.farhan_ali_waris_2018));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2017",R.drawable.farhan_ali_waris_2017));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2016",R.drawable.farhan_ali_waris_2016));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2015",R.drawable.farhan_ali_waris_2015));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2014",R.drawable.farhan_ali_waris_2014));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2013",R.drawable.farhan_ali_waris_2013));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2012",R.drawable.farhan_ali_waris_2012));
        albums.add(new TrackCounter("Farhan Ali Waris Album 2011",R.drawable.farhan_ali_waris_2011));

        albums.add(new TrackCounter("Farhan Ali Waris Album 2010",R.drawable.farhan_ali_waris_2010));

        recyclerView=findViewById(R.id.farhan_ali_waris_album_recyclerView);
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
       recyclerView.setLayoutManager(layoutManager);

        adapter=new PicsAdapter(this,albums );
        recyclerView.setAdapter(adapter);

    }

    /**
     * Unlike the back path, this path makes no GC request itself; finish() leads to onDestroy,
     * which makes it. CLEAR_TOP brings an existing MainActivity forward and drops the screens
     * above it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            adapter.onDetachedFromRecyclerView(recyclerView);
            Intent main=new Intent(this,MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the up press as handled so the framework takes no further action.
        return true;
    }
}
