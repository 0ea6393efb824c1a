/*
 * Shows one artist's albums in a three-column grid: onCreate sets up a toolbar with an up arrow
 * and a blank title, then builds a list of title/drawable entries for PicsAdapter. Back and up
 * both detach the adapter and request garbage collection; up also returns to MainActivity and
 * finishes this screen, and onDestroy requests garbage collection again.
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

public class Irfan_Haider_Albums extends AppCompatActivity {

    public Toolbar toolbar;
public List<TrackCounter> albums;
    public RecyclerView recyclerView;
public PicsAdapter adapter;




    /**
     * Runs MemoryCleaner and a GC request before the default back handling closes the screen; the
     * adapter must already have been set by onCreate.
     */
    @Override
    public void onBackPressed() {
        MemoryCleaner.clean();
        clearCache();
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_albums);

        toolbar=findViewById(R.id.irfan_haider_album_page_toolbar);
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
        albums.add(new TrackCounter("Irfan Haider Album 2020",R.drawable.irfan_haider_2020));
        albums.add(new TrackCounter("Irfan Haider Album 2019",R.drawable.irfan_haider_2019));
        albums.add(new TrackCounter("Irfan Haider Album 2018",R.drawable.irfan_haider_2018));
        albums.add(new TrackCounter("Irfan Haider Album 2017",R.drawable.irfan_haider_2017));
        albums.add(new TrackCounter("Irfan Haider Album 2016",R.drawable.irfan_haider_2016));
        albums.add(new TrackCounter("Irfan Haider Album 2015",R.drawable.irfan_haider_2015));
        albums.add(new TrackCounter("Irfan Haider Album 2014",R.drawable.irfan_haider_2014));
        albums.add(new TrackCounter("Irfan Haider Album 2013",R.drawable.irfan_haider_2013));
        albums.add(new TrackCounter("Irfan Haider Album 2012",R.drawable.irfan_haider_2012));
        albums.add(new TrackCounter("Irfan Haider Album 2011",R.drawable.irfan_haider_2011));

        albums.add(new TrackCounter("Irfan Haider Album 2010",R.drawable.irfan_haider_2010));

        recyclerView=findViewById(R.id.irfan_haider_album_recyclerView);
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
       recyclerView.setLayoutManager(layoutManager);



       adapter=new PicsAdapter(this,albums );
        recyclerView.setAdapter(adapter);

    }

    /**
     * Requests garbage collection before the framework finishes tearing the screen down.
     */
    @Override
    public void onDestroy() {
clearCache();
        super.onDestroy();
    }

    /**
     * CLEAR_TOP removes any screens above an existing MainActivity and brings it forward instead
     * of stacking a copy; true marks the press as handled, and other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            clearCache();
            adapter.onDetachedFromRecyclerView(recyclerView);
            Intent main=new Intent(this,MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;

    }

    /**
     * Both calls only ask the runtime to collect garbage; neither promises that any memory is
     * freed.
     */
    public final void clearCache() {
        System.gc();
        Runtime.getRuntime().gc();
    }
}
