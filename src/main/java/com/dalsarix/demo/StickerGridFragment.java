/*
 * Shows one category's stickers in a grid, first from the local database and then page by page
 * from the server, and downloads a chosen sticker's large image. onCreateView builds the view once
 * and either fills it from the database or calls loadMoreStickers; LoadMoreClickListener and
 * StickerLoadCallback read and write this class's package-private fields, such as loadedCount and
 * loading, directly. Each server page goes through addStickers, which merges it with stored
 * records. DownloadStickerTask saves the image as a PNG, records the path and ends the activity
 * with RESULT_OK.
 */
package com.dalsarix.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.C;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerGridFragment extends Fragment {

    private View rootView;
    PullToRefreshGridView pullToRefresh;
    private GridView gridView;

    private String categoryName;

    ArrayList<Sticker> stickers;
    StickerAdapter adapter;
    private StickerDatabase stickerDatabase;

    /**
     * Package-private so the listener classes can toggle these views directly.
     */
    ProgressBar progressBar;
    ImageButton moreButton;
    ImageView loadingView;
    /**
     * Number of stickers in the adapter, used as the offset of the next page; it is recomputed
     * from adapter.getCount() after each batch and never incremented.
     */
    int loadedCount = 0;
    int totalItems = 0;
    /**
     * With 30 loaded, the next request asks for 15 stickers from offset 30.
     */
    private int pageSize = 15;

    /**
     * True while a server request is pending; StickerLoadCallback clears it, so repeated taps
     * cannot start parallel requests.
     */
    boolean loading = false;

    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {

        // Built only on the first call; later calls return the same rootView, so loading and
        // listener setup run once per fragment.
        if ( rootView == null ) {
            rootView = inflater.inflate( R.layout.fragment_sticker_grid , container , false );
            // Both keys are set by StickerPagerAdapter.getItem.
            categoryName = getArguments().getString( "categoryName" );
            totalItems = getArguments().getInt( "totalItems" );

            loadingView = (ImageView) rootView.findViewById( R.id.loading_view );
            moreButton = (ImageButton) rootView.findViewById( R.id.more_btn );
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

            pullToRefresh = (PullToRefreshGridView) rootView.findViewById( R.id.grid );
            gridView = pullToRefresh.getRefreshableView();
            // Pulling stays disabled until the first batch of stickers is shown.
            pullToRefresh.setMode( C.a_2.DISABLED );
            pullToRefresh.setScrollingWhileRefreshingEnabled( false );
            pullToRefresh.setOnRefreshListener( new StickerRefreshListener( this ) );
            stickers = new ArrayList<>();
            adapter = new StickerAdapter( getActivity().getApplicationContext() , stickers );
            gridView.setAdapter( adapter );

            stickerDatabase = StickerDatabase.getInstance( getActivity().getApplicationContext() );
            ArrayList<Sticker> offlineStickers = stickerDatabase.getStickers( categoryName , loadedCount );

            Log.i("testing", " List Size " + offlineStickers.size() + " " + categoryName + " " + loadedCount );

            // Nothing stored: a positive total means the server has stickers, so the first page is
            // fetched; a total of 0 hides the indicators and shows the dialog that finishes the
            // activity.
            if(offlineStickers.size() == 0)
            {
                if(totalItems > 0 )
                {
                    loadMoreStickers();
                }
                else
                {
                    moreButton.setVisibility( View.GONE );
                    loadingView.setVisibility( View.GONE );
                    progressBar.setVisibility(View.GONE);
                    showErrorDialog();
                }
            }
            else
            {
                adapter.addAll( offlineStickers );
                adapter.notifyDataSetChanged();
                // E.g. 20 stored stickers make the next server request start at offset 20.
                loadedCount = adapter.getCount();

                loadingView.setVisibility( View.GONE );
                progressBar.setVisibility(View.GONE);
                pullToRefresh.setMode( C.a_2.PULL_FROM_END );

                Log.i( "testing" , "Categories Name : " + categoryName + " " + totalItems + " " + loadedCount );
                // E.g. 40 stored for a total of 40: no more button is offered.
                if( loadedCount >= totalItems )
                {
                    moreButton.setVisibility( View.GONE );
                    loadingView.setVisibility( View.GONE );
                    progressBar.setVisibility(View.GONE);
                }
            }

            gridView.setOnItemClickListener( new StickerItemClickListener( this ) );
            moreButton.setOnClickListener( new LoadMoreClickListener( this ) );
            loadingView.setOnTouchListener( new ConsumeTouchListener( this ) );

        }
        return rootView;
    }

    private void showErrorDialog()
    {
        // Shown only while StickerGridActivity.isRunning is true, and built on
        // StickerGridActivity.context rather than this fragment's activity.
        if ( StickerGridActivity.isRunning ) {
            Activity activity = getActivity();
            int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog;
            // Not cancelable, so OK, which finishes the activity, is the only way out.
            new AlertDialog.Builder( StickerGridActivity.context , style )
                    .setTitle( StickerGridActivity.context.getResources().getString(R.string.error ) )
                    .setMessage( StickerGridActivity.context.getResources().getString(R.string.something_wrong ) )
                    .setCancelable( false )
                    .setPositiveButton( StickerGridActivity.context.getResources().getString(R.string.ok ) , new FinishActivityListener( this , activity ) )
                    .create()
                    .show();
        }
    }

    /**
     * A call while loading is true does nothing, even if the caller has already shown the loading
     * indicators; the page arrives through StickerLoadCallback.
     */
    final void loadMoreStickers() {
        if ( !loading ) {
            StickerLoader.getInstance().loadStickers( categoryName , loadedCount , pageSize , new StickerLoadCallback( this ) );
            loading = true;
        }
    }

    /**
     * Any missing key or wrong type throws JSONException and drops the whole batch from the grid,
     * while stickers inserted before the failing item stay in the database.
     */
    final void addStickers( JSONObject jsonObject ) {
        try {

            JSONArray dataArray = jsonObject.getJSONArray( "data" );
            ArrayList<Sticker> addStickers = new ArrayList<>();
            for ( int i = 0; i < dataArray.length(); i++ ) {
                JSONObject stickerObject = dataArray.getJSONObject( i );

                Sticker sticker = new Sticker();
                sticker.setName( stickerObject.getString( "Name" ) );
                sticker.setMainCategory( stickerObject.getString( "Main_Category" ) );
                sticker.setSubCategory( stickerObject.getString( "Sub_Category" ) );
                sticker.setIsHot( stickerObject.getString("IsHot") );
                sticker.setCost( stickerObject.getInt( "Cost" ) );
                sticker.setDescription( "" );
                sticker.setSavedPath( "" );
                sticker.setThumbnailPath( stickerObject.getString( "Thumbnail_Path" ) );
                sticker.setLargeImagePath( stickerObject.getString( "Large_Image_Path" ) );
                sticker.setExtra( String.valueOf( false ) );
                sticker.setSequence( stickerObject.getInt("Sequence") );
                sticker.setAvailable( String.valueOf( true ) );

                // The name is the match key: a new name is inserted and gets its row id; a stored
                // one is reused with its stored fields and only its sequence refreshed. Only the
                // first match is used.
                ArrayList<Sticker> storedStickers = stickerDatabase.getStickersByName( stickerObject.getString( "Name" ) );

                if(storedStickers.size() == 0)
                {
                    long id = stickerDatabase.insertSticker( sticker );
                    sticker.setId( id );
                }
                else
                {
                    sticker = storedStickers.get( 0 );
                    stickerDatabase.updateSequence( sticker.getId() , stickerObject.getInt("Sequence") );
                    sticker.setSequence( stickerObject.getInt("Sequence") );
                }

                addStickers.add( sticker );
            }

            adapter.addAll( addStickers );
            adapter.notifyDataSetChanged();
            // E.g. 15 stored plus a 15-item page give 30, the next offset.
            loadedCount = adapter.getCount();

        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }

    /**
     * position is the grid index whose adapter item receives the saved path; execute arguments are
     * ignored, since the sticker comes from the constructor.
     */
    class DownloadStickerTask extends AsyncTask<Object, Void, Boolean> {

        private int position;
        private Sticker sticker;
        private ProgressDialog progressDialog;

        public DownloadStickerTask( int position , Sticker sticker ) {
            this.position = position;
            this.sticker = sticker;
        }

        @Override
        protected void onPostExecute( Boolean result ) {
            super.onPostExecute( result );
            progressDialog.dismiss();
            // If the grid activity is no longer running, the result is dropped, though the
            // database was already updated in doInBackground.
            if ( StickerGridActivity.isRunning ) {
                if ( result ) {
                    Log.i( "testing" , "Sticker Saved to : " + sticker.getSavedPath() );
                    StickerGridFragment.this.adapter.getItem( position ).setSavedPath( sticker.getSavedPath() );

                    // The saved file path is handed back as the result Intent's data before the
                    // activity closes.
                    Intent data = new Intent();
                    data.setData( Uri.parse( sticker.getSavedPath()));
                    StickerGridFragment.this.getActivity().setResult( Activity.RESULT_OK, data);
                    StickerGridFragment.this.getActivity().finish();
                } else {
                    int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog;
                    // On failure the activity stays open; OK only dismisses this dialog.
                    new AlertDialog.Builder( StickerGridActivity.context , style )
                            .setTitle( StickerGridActivity.context.getResources().getString(R.string.no_internet ) )
                            .setMessage( StickerGridActivity.context.getResources().getString(R.string.file_not_downloaded ) )
                            .setCancelable( false )
                            .setPositiveButton( StickerGridActivity.context.getResources().getString(R.string.ok ) , new DownloadErrorDismissListener( this ) )
                            .create()
                            .show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so back presses cannot dismiss it while the download runs.
            progressDialog = new ProgressDialog( StickerGridFragment.this.getActivity() );
            progressDialog.setMessage( StickerGridActivity.context.getResources().getString(R.string.downloadin_file ) );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground( Object... args ) {
            String sourceUri = sticker.getLargeImagePath();

            try {
                URL url = new URL( sourceUri );
                Bitmap bitmap;
                try ( InputStream inputStream = url.openStream() ) {
                    // decodeStream returns null for undecodable data; saveBitmap then fails on the
                    // null bitmap, returns null, and the download counts as failed.
                    bitmap = BitmapFactory.decodeStream( inputStream );
                }
                String savedPath = saveBitmap( bitmap , sticker.getName() );
                // Nothing was saved: this fails as a failed download does, with the error dialog.
                if ( savedPath == null ) {
                    throw new IOException( "Sticker not saved : " + sticker.getName() );
                }
                StickerDatabase stickerDatabase = StickerDatabase.getInstance( StickerGridFragment.this.getActivity() );
                stickerDatabase.updateSavedPath( sticker.getId() , savedPath , true );
                stickerDatabase.close();
                sticker.setSavedPath( savedPath );
                return true;
            } catch ( Exception e ) {
                e.printStackTrace();
                try {
                    // Any failure waits five seconds before returning false, keeping the progress
                    // dialog up that long.
                    Thread.sleep( 5000 );
                } catch ( InterruptedException e1 ) {
                    e1.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Returns the path of name.png in the sticker directory, or null when the name resolves
         * outside it, the path cannot be resolved, or writing fails.
         */
        private String saveBitmap( Bitmap bitmap , String name ) {
            File baseDirectory = StorageUtils.getStickerDirectory();
            baseDirectory.mkdirs();

            String filename = name + ".png";

            File file = new File( baseDirectory , filename );
            try {
                // The trailing separator makes the prefix check exact: a name such as "../x"
                // resolves outside and is rejected, as is one landing in a sibling directory whose
                // name starts the same.
                String basePath = baseDirectory.getCanonicalPath() + File.separator;
                if ( !file.getCanonicalPath().startsWith( basePath ) ) {
                    Log.i( "testing" , "Invalid sticker name : " + name );
                    return null;
                }
            } catch ( IOException e ) {
                e.printStackTrace();
                Log.i( "testing" , "Exception" + e.getMessage() );
                return null;
            }
            // Deleted first, so a re-download replaces the older file.
            if ( file.exists() ) {
                file.delete();
            }

            try ( FileOutputStream outputStream = new FileOutputStream( file ) ) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress( Bitmap.CompressFormat.PNG , 100 , outputStream );
            } catch ( Exception e ) {
                e.printStackTrace();
                Log.i( "testing" , "Exception" + e.getMessage() );
                return null;
            }
            return file.getPath();
        }

    }

}
