/*
 * Shows an album as a fixed set of image views from the layout, each of which opens the
 * single-video player when tapped. onCreate inflates the layout, sets up the toolbar with an up
 * arrow and an empty title, looks up the nine images by id and gives each its own listener. Every
 * listener builds the same explicit intent to Nohay_Play_Controller with noha_name and noha_id
 * extras, so all nine taps start the same video.
 */
package com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixridor.nohay2019_latestvideonohay2019.Nohay_Play_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;

public class Shadman_Raza_Album_List_2011 extends AppCompatActivity {

    /**
     * Each field is bound in onCreate to the layout id shown there; some field names differ from
     * the id they receive, so use that id when matching a field to a layout view.
     */
    public ImageView abbasSakinaImage;
    public ImageView amanKiWasiatImage;
    public ImageView betaMaufKarnaImage;
    public ImageView abbasKoHatonKaImage;
    public ImageView godiyonMeinSoneWaliImage;
    public ImageView manMataImage;
    public ImageView marGayaTuJoImage;
    public ImageView mereMoulaAaneWaleImage;
    public ImageView nokENezaPayImage;

    /**
     * Toolbar from the layout, installed as the support action bar in onCreate.
     */
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.shadman_raza_album_list_2011);


        toolbar = findViewById(R.id.shadman_raza_album_list_2011_toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled, but this class does not override onOptionsItemSelected, so its
        // press goes to the default handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            // The empty title keeps the toolbar from showing the activity label.
            getSupportActionBar().setTitle("");
        }
        /*************************** Link to the layout file resources ***********************************/
        abbasSakinaImage = findViewById(R.id.abbas_ko_haton_ka);;
        // The id given here differs from the field's name; the listener attached to this field
        // follows the view with this id.
        amanKiWasiatImage = findViewById(R.id.abbas_sakina);;
        betaMaufKarnaImage = findViewById(R.id.aman_ki_wasiat);;
        abbasKoHatonKaImage = findViewById(R.id.beta_mauf_karna);;
        godiyonMeinSoneWaliImage = findViewById(R.id.godiyon_mein_sone_wali);;
        manMataImage = findViewById(R.id.man_mata);;
        marGayaTuJoImage = findViewById(R.id.mar_gaya_tu_jo);;
        mereMoulaAaneWaleImage = findViewById(R.id.mere_moula_aane_wale);;
        nokENezaPayImage = findViewById(R.id.nok_e_neza_pay);;
        /*************************** On Click Listener To Resources ***********************************/
        abbasSakinaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent: the player reads the name and video id from these extras, and
                // both are constants here.
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        // Same target and same extras as the first listener; changing one image's video means
        // editing only its own listener.
        amanKiWasiatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        betaMaufKarnaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        godiyonMeinSoneWaliImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        manMataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });


        // The listeners are attached in a different order from the lookups above; order does not
        // matter because each one only starts an activity.
        marGayaTuJoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        mereMoulaAaneWaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        // This field holds the view with the beta_mauf_karna id, so this listener serves that
        // image.
        abbasKoHatonKaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        nokENezaPayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last listener, like the other eight, starts a new player activity on top of
                // this one without finishing it, so back returns to this album.
                Intent intent = new Intent(Shadman_Raza_Album_List_2011.this, Nohay_Play_Controller.class);
                intent.putExtra("noha_name", "Mashk");
                intent.putExtra("noha_id", "2MxXgP8FN20");
                startActivity(intent);
            }
        });

        /*************************** On Click Listener To Resources ***********************************/
    }
}
