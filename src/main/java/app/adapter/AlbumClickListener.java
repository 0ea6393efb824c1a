/*
 * Turns a click on one item of a PicsAdapter into navigation. The listener is bound to an adapter
 * and one fixed position. On each click it reads that item's title and compares it with a table of
 * exact string literals, and a match calls the adapter's launchNext with the adapter's context and
 * the class tied to that literal. Bare artist names lead to an artist's albums class, while titles
 * of the form "Artist Album YYYY" lead to that artist's list class for the given year. A title
 * that matches no literal causes no call at all.
 */
package app.adapter;

import android.view.View;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Jee_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Ali_Safdar_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Irfan_Haider_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Mir_Hassan_Mir_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Nadeem_Sarwar_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Shadman_Raza_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.Ali_Jee_And_Ali_Shanawar_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.Ali_Jee_And_Ali_Shanawar_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.Ali_Jee_And_Ali_Shanawar_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2010;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2011;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2010;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2011;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2014;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2010;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2011;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2014;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2014;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2010;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2011;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2010;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2011;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2014;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2012;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2013;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2014;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2020;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2015;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2016;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2017;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2018;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2019;
import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2020;

/**
 * Holds no state beyond the two final fields set in the constructor, so repeated clicks reach the
 * same decision as long as the item at the stored position keeps the same title.
 */
public class AlbumClickListener implements View.OnClickListener {

    /**
     * Source of the item list read in onClick and of the context and launchNext used to open the
     * next class. Only a reference to the caller's adapter is kept, so later changes to its items
     * are seen at click time.
     */
    public final PicsAdapter adapter;

    /**
     * Index into adapter.items fixed when the listener is built and never recomputed. If the list
     * is reordered before a click, the lookup reads whatever item then sits at this index, not the
     * one that was shown when the listener was made.
     */
    public final int position;



    /**
     * Stores both arguments without checking them, so a null adapter only surfaces later, when
     * onClick dereferences it on the first click.
     */
    public AlbumClickListener(PicsAdapter adapter, int position) {

        this.adapter  = adapter;

        this.position = position;

    }



    /**
     * Uses plain if statements with no else and no early return, so all 86 title checks run on
     * every click, even after a match. Each literal is distinct and equals compares the whole
     * string case sensitively, so at most one branch fires per click. For example, an item titled
     * "Irfan Haider Album 2016" passes only the check guarding Irfan_Haider_Album_List_2016, and
     * launchNext runs once with that class. A null title makes the first equals call throw a
     * NullPointerException. The clicked view v is never read, so only the stored position decides
     * the result.
     */
    @Override

    public void onClick(View v) {



        // First group: bare artist names, each opening that artist's albums class rather than a
        // single year. The year titles below begin with the same names, but equals needs the whole
        // string to match, so "Nadeem Sarwar" never matches "Nadeem Sarwar Album 2020".
        if(adapter.items.get(position).title.equals("Nadeem Sarwar"))

        {
            // Uses the adapter's stored context rather than the clicked view's, so every launch
            // from this listener starts from the context the adapter was given.
            adapter.launchNext(adapter.context, Nadeem_Sarwar_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Ali Jee"))

        {
            adapter.launchNext(adapter.context, Ali_Jee_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Farhan Ali Waris"))

        {
            adapter.launchNext(adapter.context, Farhan_Ali_Waris_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Irfan Haider"))

        {
            adapter.launchNext(adapter.context, Irfan_Haider_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Ali Safdar"))

        {
            adapter.launchNext(adapter.context, Ali_Safdar_Albums.class);

        }
        // Matches only the spelling "Mir Hasan Mir" with a single s, while the year checks further
        // down expect titles beginning "Mir Hassan Mir" with a double s. Changing either literal
        // changes which items respond to clicks.
        if(adapter.items.get(position).title.equals("Mir Hasan Mir"))

        {
            adapter.launchNext(adapter.context, Mir_Hassan_Mir_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Mesum Abbas"))

        {
            adapter.launchNext(adapter.context, Mesum_Abbas_Albums.class);

        }   if(adapter.items.get(position).title.equals("Zeeshan Haider"))

        {
            adapter.launchNext(adapter.context, Zeeshan_Haider_Albums.class);

        }
        if(adapter.items.get(position).title.equals("Shadman Raza"))

        {
            adapter.launchNext(adapter.context, Shadman_Raza_Albums.class);

        }

        // Year titles for Nadeem Sarwar, checked from 2020 down to 2010 with every year in that
        // range present. Each title maps to the list class that carries the same year in its name.
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2020"))

        {
            // Each branch passes a class literal, not an instance, so launchNext receives only the
            // target type and the adapter's context. The listener never builds or starts anything
            // itself.
            adapter.launchNext(adapter.context, Nadeem_Sarwar_Album_List_2020.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2019"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2018"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2017"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2016"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2015"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2015.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2014"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2014.class);

        }
        if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2013"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2012"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2012.class);

        }   if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2011"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2011.class);

        }   if(adapter.items.get(position).title.equals("Nadeem Sarwar Album 2010"))

        {
            adapter.launchNext(adapter.context,Nadeem_Sarwar_Album_List_2010.class);

        }
        // "Ali Jee Album" titles for 2020, 2016 and 2015 open the
        // Ali_Jee_And_Ali_Shanawar_Album_List class of the same year. No other Ali Jee years are
        // checked, so a title such as "Ali Jee Album 2017" passes every check and the click does
        // nothing.
        if(adapter.items.get(position).title.equals("Ali Jee Album 2020"))

        {
            adapter.launchNext(adapter.context,Ali_Jee_And_Ali_Shanawar_Album_List_2020.class);

        }
        if(adapter.items.get(position).title.equals("Ali Jee Album 2016"))

        {
            adapter.launchNext(adapter.context,Ali_Jee_And_Ali_Shanawar_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Ali Jee Album 2015"))

        {
            adapter.launchNext(adapter.context,Ali_Jee_And_Ali_Shanawar_Album_List_2015.class);

        }
        // Farhan Ali Waris year titles, eleven checks running from 2020 back to 2010 with no year
        // skipped, each leading to the class of the same year.
        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2020"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2019"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2018"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2017"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2016"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2015"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2015.class);

        }   if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2014"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2014.class);

        }   if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2013"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2012"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2012.class);

        }   if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2011"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2011.class);

        }   if(adapter.items.get(position).title.equals("Farhan Ali Waris Album 2010"))

        {
            adapter.launchNext(adapter.context,Farhan_Ali_Waris_Album_List_2010.class);

        }
        // Ali Safdar year titles, ten checks in all, leading to the class of the matching year.
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2020"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Ali Safdar Album 2019"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2018"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2017"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2016"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2015"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2015.class);

        }

        // Checks resume at 2013 right after 2015, so "Ali Safdar Album 2014" matches nothing. This
        // lines up with the imports, which list no 2014 class for this artist.
        if(adapter.items.get(position).title.equals("Ali Safdar Album 2013"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Ali Safdar Album 2012"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2012.class);

        }   if(adapter.items.get(position).title.equals("Ali Safdar Album 2011"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2011.class);

        }   if(adapter.items.get(position).title.equals("Ali Safdar Album 2010"))

        {
            adapter.launchNext(adapter.context,Ali_Safdar_Album_List_2010.class);

        }
        // Irfan Haider year titles, eleven checks covering 2020 through 2010, each leading to the
        // class of the same year.
        if(adapter.items.get(position).title.equals("Irfan Haider Album 2020"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Irfan Haider Album 2019"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Irfan Haider Album 2018"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Irfan Haider Album 2017"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Irfan Haider Album 2016"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Irfan Haider Album 2015"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2015.class);

        }

        if(adapter.items.get(position).title.equals("Irfan Haider Album 2014"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2014.class);

        }   if(adapter.items.get(position).title.equals("Irfan Haider Album 2013"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Irfan Haider Album 2012"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2012.class);

        }   if(adapter.items.get(position).title.equals("Irfan Haider Album 2011"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2011.class);

        }   if(adapter.items.get(position).title.equals("Irfan Haider Album 2010"))

        {
            adapter.launchNext(adapter.context,Irfan_Haider_Album_List_2010.class);

        }
        // Mesum Abbas year titles, six checks in all, from 2020 down to 2014, leading to the class
        // of the same year.
        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2020"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2019"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2018"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2017"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2016"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2016.class);

        }

        // Follows the 2016 check directly, so "Mesum Abbas Album 2015" launches nothing. The
        // imports hold no 2015 class for this artist either.
        if(adapter.items.get(position).title.equals("Mesum Abbas Album 2014"))

        {
            adapter.launchNext(adapter.context,Mesum_Abbas_Album_List_2014.class);

        }

        // Year titles here are spelled "Mir Hassan Mir" with a double s. Ten years are matched:
        // 2020 to 2015 and 2013 to 2010.
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2020"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2019"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2018"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2017"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2016"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2015"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2015.class);

        }



        // Jumps from 2015 to 2013, so a "Mir Hassan Mir Album 2014" title matches no branch and
        // the click has no effect.
        if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2013"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2012"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2012.class);

        }   if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2011"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2011.class);

        }   if(adapter.items.get(position).title.equals("Mir Hassan Mir Album 2010"))

        {
            adapter.launchNext(adapter.context,Mir_Hassan_Mir_Album_List_2010.class);

        }
        // Shadman Raza year titles, nine checks from 2020 down to 2012. These are the only years
        // imported for this artist.
        if(adapter.items.get(position).title.equals("Shadman Raza Album 2020"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Shadman Raza Album 2019"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Shadman Raza Album 2018"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Shadman Raza Album 2017"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Shadman Raza Album 2016"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Shadman Raza Album 2015"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2015.class);

        }



        if(adapter.items.get(position).title.equals("Shadman Raza Album 2014"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2014.class);

        }   if(adapter.items.get(position).title.equals("Shadman Raza Album 2013"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2013.class);

        }   if(adapter.items.get(position).title.equals("Shadman Raza Album 2012"))

        {
            adapter.launchNext(adapter.context,Shadman_Raza_Album_List_2012.class);

        }
        // Zeeshan Haider year titles, six checks from 2020 down to 2015. As the final group, these
        // are the last chance for a title to match before the method ends.
        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2020"))

        {
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2020.class);

        }



        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2019"))

        {
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2019.class);

        }
        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2018"))

        {
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2018.class);

        }
        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2017"))

        {
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2017.class);

        }
        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2016"))

        {
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2016.class);

        }
        if(adapter.items.get(position).title.equals("Zeeshan Haider Album 2015"))

        {
            // After this check the method returns with no fallback branch. A new artist or year
            // needs both a new import and a new literal-to-class branch here, and the literal must
            // equal the item title character for character, including spaces and capitals, or the
            // click silently does nothing.
            adapter.launchNext(adapter.context,Zeeshan_Haider_Album_List_2015.class);

        }

    }

}
