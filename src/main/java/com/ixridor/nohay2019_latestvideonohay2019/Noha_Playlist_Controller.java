/*
 * Shows a playlist screen. onCreate reads an album title and a list of video ids from the
 * launching Intent, puts the title in the toolbar and a text view, and wires the share, rate and
 * back buttons. It then asks the YouTube player fragment to initialize, with this activity as the
 * listener. The success callback later hands the playList field to the player, so playList must be
 * set in onCreate before initialization completes. The back button, the system back key and
 * onDestroy all release the player through releasePlayer, which delegates to PlaylistHelper.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.util.helper.PlaylistHelper;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.ArrayList;
import java.util.List;

public class Noha_Playlist_Controller extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

	/**
	 * Video ids from the "nohay_list" extra. getStringArrayListExtra gives null when the extra is
	 * absent, and that null is what the player callback then passes on.
	 */
	public ArrayList<String> playList;

	public Context context;
	public String title;
	public Toolbar toolbar;
	public TextView nameText;
	public TextView toolbarTitle;
	public ImageView backButton;
	public Button facebookButton;
	public Button whatsappButton;
	public Button instagramButton;
	public Button tweetButton;
	public Button messengerButton;
	public Button rateButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.array_noha_play_controller);

		// Both extras are read before any view is filled. The title is shown twice below, and
		// playList is only used once the player callback fires.
		title = getIntent().getStringExtra("album_name");
		playList = getIntent().getStringArrayListExtra("nohay_list");


		toolbar = findViewById(R.id.professionalnaanchanay_toolbar1);
		setSupportActionBar(toolbar);
		toolbarTitle = findViewById(R.id.toolbar_title1);
		toolbarTitle.setText(title);

		nameText = findViewById(R.id.noha_name1);
		nameText.setText(title);


		backButton = findViewById(R.id.back_btn);

		// Releases the player, then closes the screen. onDestroy calls releasePlayer again
		// afterwards, so the helper sees two releases on this path.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayback(Noha_Playlist_Controller.this);
				finish();
			}
		});


		facebookButton = (Button) findViewById(R.id.facebook_share);
		whatsappButton = (Button) findViewById(R.id.whatsapp_share);
		instagramButton = (Button) findViewById(R.id.instagram_share);
		tweetButton = (Button) findViewById(R.id.tweet_share);
		messengerButton = (Button) findViewById(R.id.messenger_share);
		rateButton = (Button) findViewById(R.id.rate_share);

		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share link is the store base URL plus this app's package name; for example,
				// package a.b gives a link ending in id=a.b.
				String shareUrl = PlaylistHelper.shareBuilder("http://play.google.com/store/apps/details?id=")
						.append(getPackageName()).toString();

				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				facebookIntent.setType("text/plain");
				facebookIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

				// Scans every activity that accepts a plain-text send and pins the Intent to the
				// first one whose lowercased package name starts with the target prefix. The break
				// keeps the first match.
				boolean installed = false;
				PackageManager pm = getPackageManager();
				List<ResolveInfo> appList = pm.queryIntentActivities(facebookIntent, 0);
				for (ResolveInfo res : appList) {
					String packageName = res.activityInfo.packageName;
					if (packageName.toLowerCase().startsWith("com.facebook.katana")) {
						facebookIntent.setPackage(packageName);
						installed = true;
						break;
					}
				}

				// When no matching app is found, the send Intent is replaced by a view Intent on a
				// web sharer URL. PlaylistHelper.shareUrl builds that URL from the same share
				// link, and whatever app opens web links handles it.
				if (!installed) {
					String sharerUrl = PlaylistHelper.shareUrl("https://www.facebook.com/sharer/sharer.php?u=", String.valueOf(shareUrl));
					facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
				}
				startActivity(facebookIntent);
			}
		});

		whatsappButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The text is a fixed promotional line followed by the store link, and the Intent
				// is bound to a single target package.
				sendIntent.putExtra(Intent.EXTRA_TEXT, PlaylistHelper.shareBuilder("Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id=").append(getPackageName()).toString());

				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(sendIntent, ""));
				startActivity(sendIntent);
			}

		});

		instagramButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, PlaylistHelper.shareBuilder("Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id=").append(getPackageName()).toString());


				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.instagram.android");
				startActivity(Intent.createChooser(sendIntent, ""));
				startActivity(sendIntent);
			}

		});


		// If the pinned package has no matching activity, startActivity throws
		// ActivityNotFoundException, and the catch shows an install hint instead.
		messengerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, PlaylistHelper.shareBuilder("Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id=").append(getPackageName()).toString());

				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.facebook.orca");

				try {
					startActivity(sendIntent);
				} catch (android.content.ActivityNotFoundException ex) {

					Toast.makeText(Noha_Playlist_Controller.this,"Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

				}
			}
		});


		tweetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// which skips the send and lands in the catch. Because the catch takes any
					// Exception, a failing startActivity also shows the not-installed toast.
					getApplicationContext().getPackageManager().getPackageInfo("com.twitter.android", 0);

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setClassName("com.twitter.android","com.twitter.android.composer.ComposerActivity");
					sendIntent.setType("text/plain");
			 		sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id="+getPackageName());
					startActivity(sendIntent);

				}
				catch (Exception i) {
					Toast.makeText(getApplicationContext(), "Twitter is not installed on this device", Toast.LENGTH_LONG).show();
				}
			}
		});


		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateus(v);

			}
		});


		// The fragment is looked up through the framework fragment manager, not the support one.
		// initialize reports back through onInitializationSuccess or onInitializationFailure on
		// this activity.
		YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
		playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
	}


	/**
	 * super.onBackPressed is not called; the screen closes through finish, after
	 * ResourceReleaser.release and releasePlayer have run.
	 */
	@Override
	public void onBackPressed() {
		ResourceReleaser.release();
		releasePlayer();
		finish();
	}



	/**
	 * Static entry point used by the back button listener; it forwards to the given controller's
	 * releasePlayer.
	 */
	public static void stopPlayback(Noha_Playlist_Controller controller) {
		controller.releasePlayer();
	}

	public final void releasePlayer() {
		PlaylistHelper.releasePlayer();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// Only a fresh player is loaded with the ids and configured; a restored player is left as
		// it was. The cast to a concrete player class throws ClassCastException for a player of
		// any other class.
		if (!wasRestored) {
			ArrayList<String> videoIds = playList;
			c.d.b.d.a.g.l playerImpl = (c.d.b.d.a.g.l) player;

			// Direct calls into the player's remote service; a failed call is rethrown unchecked
			try {
				playerImpl.b.R5(videoIds, 0, 0);
			} catch (RemoteException e) {
				throw new c.d.b.d.a.g.j(e);
			}
			try {
				playerImpl.b.N4(4);
			} catch (RemoteException e) {
				throw new c.d.b.d.a.g.j(e);
			}
			try {
				playerImpl.b.l2(true);
			} catch (RemoteException e) {
				throw new c.d.b.d.a.g.j(e);
			}
			try {
				playerImpl.b.X3(true);
			} catch (RemoteException e) {
				throw new c.d.b.d.a.g.j(e);
			}
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Recoverable errors show the library's error dialog with request code 1; every other
		// error only shows a long toast.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1).show();
		} else {
			String errorMessage = "Loading Error, Go Back And Play Again!";
			Toast.makeText(this, String.format(errorMessage, errorReason.toString()), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		// Release runs before super.onDestroy, while the activity is still intact.
		releasePlayer();
		super.onDestroy();
	}

	/**
	 * Tries the market: URI first. If no app handles it, ActivityNotFoundException falls back to
	 * the web store page for the same package.
	 */
	public void rateus(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlaylistHelper.shareBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
		}
	}

}
