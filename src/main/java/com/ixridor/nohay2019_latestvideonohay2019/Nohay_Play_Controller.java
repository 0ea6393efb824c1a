/*
 * Plays a single video. onCreate starts loading an interstitial ad, reads a title and one video id
 * from the launching Intent, and fills the toolbar and a text view. It adds an install-ad fragment
 * when a network is connected, wires the share, rate and back buttons, and initializes the YouTube
 * player fragment with this activity as listener. The success callback loads the videoId field, so
 * that field must be set before initialization completes. Back shows the interstitial if it has
 * finished loading and finishes when the ad closes; otherwise it finishes at once.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.common.util.helper.PlaylistHelper;
import app.ads.install.InstallAdFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.List;

public class Nohay_Play_Controller extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

	public String videoId;
	public Context context;
	/**
	 * Created and asked to load in onCreate. onBackPressed only shows it if loading has finished
	 * by then.
	 */
	public InterstitialAd interstitial;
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
	public FrameLayout adsLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nohay_play_controller);

		interstitial = new InterstitialAd(this);
		// The ad unit id comes from a private preferences file, and the given default is used when
		// the key is absent.
		String ad_unit_3 = getSharedPreferences( "NOHAY_ADS_PREFERENCE", MODE_PRIVATE ).getString("Admob_Insterstial_Ads_Unit", "");
		interstitial.setAdUnitId(ad_unit_3);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// getStringExtra returns null for a missing extra, and a null videoId is what the player
		// callback later passes on.
		title = getIntent().getStringExtra("noha_name");
		videoId = getIntent().getStringExtra("noha_id");

		toolbar = findViewById(R.id.professionalnaanchanay_toolbar);
		setSupportActionBar(toolbar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarTitle.setText(title);

		nameText = findViewById(R.id.noha_name);
		nameText.setText(title);


		backButton = findViewById(R.id.back_btn);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayback(Nohay_Play_Controller.this);
				finish();
			}
		});

		facebookButton = (Button) findViewById(R.id.facebook_share);
		whatsappButton = (Button) findViewById(R.id.whatsapp_share);
		instagramButton = (Button) findViewById(R.id.instagram_share);
		tweetButton = (Button) findViewById(R.id.tweet_share);
		messengerButton = (Button) findViewById(R.id.messenger_share);
		rateButton = (Button) findViewById(R.id.rate_share);
		adsLayout = findViewById(R.id.frameAdsShowLayout);

		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// before isConnected. Only a connected device gets the ad fragment added to
		// frameAdsShowLayout.
		ConnectivityManager connectivityManager =
				(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnected();

		if (isConnected) {
			InstallAdFragment fragment = new InstallAdFragment();
			FragmentManager fm = getSupportFragmentManager();
			// commit schedules the add to run later on the main thread rather than immediately.
			fm.beginTransaction()
					.add(R.id.frameAdsShowLayout, fragment)
					.commit();
		}
		else {
			Toast.makeText(this, "Network Not Avaliable", Toast.LENGTH_SHORT).show();
		}

		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share link is the store base URL plus getPackageName(); for example, package
				// a.b yields a link ending in id=a.b.
				String shareUrl = PlaylistHelper.shareBuilder("http://play.google.com/store/apps/details?id=")
						.append(getPackageName()).toString();

				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				facebookIntent.setType("text/plain");
				facebookIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

				// Pins the send Intent to the first resolved activity whose lowercased package
				// name starts with the target prefix.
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

				// With no match, a view Intent on the web sharer URL built from the same link
				// takes its place.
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
				sendIntent.putExtra(Intent.EXTRA_TEXT, PlaylistHelper.shareBuilder("Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id=").append(getPackageName()).toString());

				sendIntent.setType("text/plain");
				// Bound to one package, so only that app is offered the promotional text.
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


		messengerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, PlaylistHelper.shareBuilder("Download Nohay 2019 App Now!\nhttp://play.google.com/store/apps/details?id=").append(getPackageName()).toString());

				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.facebook.orca");

				// A missing target app surfaces as ActivityNotFoundException, which is turned into
				// a toast.
				try {
					startActivity(sendIntent);
				} catch (android.content.ActivityNotFoundException ex) {

					Toast.makeText(Nohay_Play_Controller.this,"Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

				}
			}
		});


		tweetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// Acts as an install probe: NameNotFoundException jumps straight to the catch.
					// The catch takes any Exception, so a failed launch also reports the app as
					// not installed.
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

		// Uses the framework fragment manager; results arrive in the two OnInitializedListener
		// callbacks below.
		YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
		playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
	}


	/**
	 * ResourceReleaser.release runs first. The player itself is released in onDestroy, after
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		ResourceReleaser.release();

		if (interstitial.isLoaded()) {
			interstitial.show();
			// The close listener is set right after show, so on this path finish runs only from
			// onAdClosed and the screen stays open while the ad is displayed.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					finish();
				}
			});
		}
		else{
			finish();
		}

	}



	/**
	 * Ignores its argument and releases directly through PlaylistHelper.
	 */
	public static void stopPlayback(Nohay_Play_Controller controller) {
		PlaylistHelper.releasePlayer();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// Only a fresh player is handed videoId; a restored player keeps its earlier state.
		if (!wasRestored) {
			String videoId1 = videoId;
			c.d.b.d.a.g.l playerImpl = (c.d.b.d.a.g.l) player;

			// Direct call into the player's remote service; a failed call is rethrown unchecked
			try {
				playerImpl.b.u4(videoId1, 0);
			} catch (RemoteException e) {
				throw new c.d.b.d.a.g.j(e);
			}
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Non-recoverable errors format the reason into the message through the %1$s placeholder.
		// For example, NETWORK_ERROR yields a toast ending in "(NETWORK_ERROR)".
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1).show();
		} else {
			String errorMessage = "There was an error initializing the YouTubePlayer (%1$s)";
			Toast.makeText(this, String.format(errorMessage, errorReason.toString()), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		// Release runs before super.onDestroy; the back button releases through stopPlayback as
		// well.
		PlaylistHelper.releasePlayer();
		super.onDestroy();

	}

	/**
	 * Opens the market: URI first and falls back to the web store page when
	 * ActivityNotFoundException is thrown.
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
