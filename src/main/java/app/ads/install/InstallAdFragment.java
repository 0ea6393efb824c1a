/*
 * Shows an in-house app promotion whose content comes from the "APP_ADS_PREFERENCE" preferences: a
 * header, a description, an icon, a feature image and an install button. The text is always set.
 * The two images are fetched with Glide only when a network connection is active. The button opens
 * the stored package id in the Play Store app and falls back to the web store page when no
 * activity handles the market link. An empty link shows a toast instead.
 */
package app.ads.install;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.ixridor.nohay2019_latestvideonohay2019.R;

public class InstallAdFragment extends Fragment {
    public TextView headerText;
    public TextView descriptionText;
    public ImageView iconView;
    public ImageView featureImage;
    public Button installButton;
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_app_install_insert, container, false);

        headerText=view.findViewById(R.id.quotesHeader);
        descriptionText=view.findViewById(R.id.quotesDescription);
        iconView=view.findViewById(R.id.quotesImageView);
        featureImage=view.findViewById(R.id.quotesFeatures);
        installButton=view.findViewById(R.id.appInstallBtn);

        // getActivity() is non-null while onCreateView runs for an attached fragment.
        prefs = getActivity().getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE);

        final String icon= prefs.getString("App_Insert_Ads_Icon","");
        final String feature= prefs.getString("App_Insert_Ads_Product","");
        final String header= prefs.getString("App_Insert_Ads_Header","");
        final String description= prefs.getString("App_Insert_Ads_Description","");
        // link holds a package id that is appended to the store URLs below. Every key defaults to
        // an empty string when missing.
        final String link= prefs.getString("App_Insert_Ads_Link","");


        headerText.setText(header);
        descriptionText.setText(description);
        boolean network=false;

        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first, so isConnected is only called when an active network exists.
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected()) {
            network=true;
        }
        // Without a network the image views keep what the layout gives them; no placeholder is set
        // here.
        if (network){
            // Build each image request, set its model and load it into the view
            RequestManager iconRequests = Glide.with(view.getContext());
            RequestBuilder<Drawable> iconRequest = iconRequests.load(icon);
            // into() starts the request and binds it to the view, and Glide.with ties it to the
            // lifecycle of the view's context.
            iconRequest.into(iconView);
            RequestManager featureRequests = Glide.with(view.getContext());
            RequestBuilder<Drawable> featureRequest = featureRequests.load(feature);
            featureRequest.into(featureImage);
        }
        else {
            Log.d("MyAdsTag", "onCreateView: Network Not Avaliable");

        }

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty link shows a toast instead of building a store URL.
                    if(link.equals("")){
                        Toast.makeText(v.getContext(),"No Install Link Avaliable",Toast.LENGTH_SHORT).show();
                    }else {
                        // When nothing handles the market scheme, this throws
                        // ActivityNotFoundException and control moves to the web fallback below.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                    }

                } catch (ActivityNotFoundException anfe) {
                    if(link.equals("")){
                        Toast.makeText(v.getContext(),"No Install Link Avaliable",Toast.LENGTH_SHORT).show();
                    }else {
                        // Uses the same package id as a web store page, for devices with no store
                        // app to handle the market link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + link)));
                    }

                }
            }
        });

        return view;
    }

}
