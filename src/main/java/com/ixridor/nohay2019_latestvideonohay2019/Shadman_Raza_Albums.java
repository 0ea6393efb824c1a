/*
 * Lists album covers in a three-column grid. onCreate builds a list of title and drawable pairs,
 * newest year first, and hands it to PicsAdapter on the RecyclerView. The first and last entries
 * are added directly as TrackCounter objects, and the rest through PlaylistHelper.addAlbum with
 * the same list as target. Back and the toolbar home button both detach the adapter before
 * leaving, and home returns to MainActivity instead of the previous screen.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.helper.PlaylistHelper;
import app.adapter.PicsAdapter;
import app.model.TrackCounter;

import java.util.ArrayList;
import java.util.List;

public class Shadman_Raza_Albums extends AppCompatActivity {

	public List<TrackCounter> albums;
	public Toolbar toolbar;
	public RecyclerView recyclerView;
	public PicsAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shadman_raza_albums);
		toolbar = findViewById(R.id.shadman_raza_album_page_toolbar);
		setSupportActionBar(toolbar);
		// Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
		// The title is cleared so only the toolbar layout shows.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		if (getSupportActionBar()!= null){
			getSupportActionBar().setTitle("");
		}

		albums = new ArrayList<>();
		albums.add(new TrackCounter("Shadman Raza Album 2020", R.drawable.shadman_raza_2020));
		PlaylistHelper.addAlbum("Shadman Raza Album 2019", R.drawable.shadman_raza_2019, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2018", R.drawable.shadman_raza_2018, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2017", R.drawable.shadman_raza_2017, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2016", R.drawable.shadman_raza_2016, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2015", R.drawable.shadman_raza_2015, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2014", R.drawable.shadman_raza_2014, albums);
		PlaylistHelper.addAlbum("Shadman Raza Album 2013", R.drawable.shadman_raza_2013, albums);
		albums.add(new TrackCounter("Shadman Raza Album 2012", R.drawable.shadman_raza_2012));

		recyclerView = findViewById(R.id.shadman_raza_album_recyclerView);
		// Span count 3 places three albums per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new PicsAdapter(this, albums);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		ResourceReleaser.release();
		// Back releases resources, then lets the parent handler close this screen.
		adapter.onDetachedFromRecyclerView(recyclerView);
		super.onBackPressed();

	}

	@Override
	public void onDestroy() {
		// On the home path this runs after the release in onOptionsItemSelected, so
		// PlaylistHelper.releasePlayer is called twice there.
		PlaylistHelper.releasePlayer();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Releases the player and detaches the adapter, then starts MainActivity.
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity, and
			// this screen then finishes.
			case android.R.id.home:
				PlaylistHelper.releasePlayer();
				adapter.onDetachedFromRecyclerView(recyclerView);
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				// Returning true marks the event as handled, so the parent handler never sees the
				// home click.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
