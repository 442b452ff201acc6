/*
 * Builds request URLs by appending a path and query to the server base string resource. Each
 * request runs on a new thread, which reads the whole body as UTF-8 and parses it as JSON. The
 * result is posted through StickerLoadedRunnable to the main looper. Requests are not queued or
 * cancelled, so callbacks arrive in the order requests finish.
 */
package com.dalsarix.demo;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches JSON from the sticker server on a worker thread. The callback gets the parsed object,
 * or null on any failure, on the main thread.
 */
public class StickerLoader {

    public interface Callback {
        void onStickersLoaded( JSONObject jsonObject );
    }

    private static StickerLoader instance;

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread started
     * the request.
     */
    private final Handler handler = new Handler( Looper.getMainLooper() );

    public static synchronized StickerLoader getInstance() {
        if ( instance == null ) {
            instance = new StickerLoader();
        }
        return instance;
    }

    /**
     * Requests the categories with their sticker counts.
     */
    public void loadCategories( Callback callback ) {
        load( "categories" , callback );
    }

    /**
     * Requests count stickers of category, starting at offset.
     */
    public void loadStickers( String category , int offset , int count , Callback callback ) {
        // The category is uri-encoded so spaces or "&" stay inside the value. For example, "Hot &
        // New" becomes "Hot%20%26%20New", giving
        // "stickers?category=Hot%20%26%20New&offset=20&count=10".
        load( "stickers?category=" + Uri.encode( category ) + "&offset=" + offset + "&count=" + count , callback );
    }

    private void load( String path , Callback callback ) {
        // StickerGridActivity.context must already be set by the store's onCreate. The path is
        // joined to the resource string as is.
        new Thread( new Request( StickerGridActivity.context.getString( R.string.sticker_server_url ) + path , callback ) ).start();
    }

    private class Request implements Runnable {

        private final String url;
        private final Callback callback;

        Request( String url , Callback callback ) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            JSONObject result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
                // A stalled connect or read ends after 15 seconds in the catch, giving a null
                // result rather than a blocked thread.
                connection.setConnectTimeout( 15000 );
                connection.setReadTimeout( 15000 );
                // HttpURLConnection throws here on an error status, so error responses also end in
                // a null result.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[ 4096 ];
                int n;
                while ( ( n = in.read( buffer ) ) != -1 ) {
                    out.write( buffer , 0 , n );
                }
                in.close();
                connection.disconnect();
                // A body that is not a JSON object also throws and leaves result null.
                result = new JSONObject( out.toString( "UTF-8" ) );
            } catch ( Exception e ) {
                Log.i( "testing" , "Request failed : " + url + " " + e );
            }
            // Posted on both success and failure, so each request calls its callback exactly once,
            // and the callback must accept null.
            handler.post( new StickerLoadedRunnable( callback , result ) );
        }
    }

}
