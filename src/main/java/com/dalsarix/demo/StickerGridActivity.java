package com.dalsarix.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sticker store: one grid page per category from the sticker server. A chosen sticker's file
 * goes back to the caller as the result data.
 */
public class StickerGridActivity extends Activity implements StickerLoader.Callback {

    /**
     * True while the store is in front; the dialogs are only shown then.
     */
    public static boolean isRunning = false;

    /**
     * The latest store activity, which the dialogs are built on.
     */
    public static Context context;

    private ViewPager viewPager;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_sticker_grid );
        context = this;
        viewPager = (ViewPager) findViewById( R.id.sticker_pager );
        StickerLoader.getInstance().loadCategories( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    /**
     * Receives the categories as {"data":[{"Name", "Count"}]}. Without them the error dialog
     * finishes the store.
     */
    @Override
    public void onStickersLoaded( JSONObject jsonObject ) {
        ArrayList<StickerCategory> categories = new ArrayList<>();
        try {
            JSONArray dataArray = jsonObject.getJSONArray( "data" );
            for ( int i = 0; i < dataArray.length(); i++ ) {
                JSONObject categoryObject = dataArray.getJSONObject( i );
                int count = categoryObject.getInt( "Count" );
                categories.add( new StickerCategory( categoryObject.getString( "Name" ) , count , count ) );
            }
        } catch ( Exception e ) {
            if ( isRunning ) {
                new AlertDialog.Builder( this , android.R.style.Theme_DeviceDefault_Dialog )
                        .setTitle( getResources().getString( R.string.error ) )
                        .setMessage( getResources().getString( R.string.something_wrong ) )
                        .setCancelable( false )
                        .setPositiveButton( getResources().getString( R.string.ok ) , new FinishActivityListener( null , this ) )
                        .create()
                        .show();
            }
            return;
        }
        viewPager.setAdapter( new StickerPagerAdapter( this , getFragmentManager() , categories ) );
    }

}
