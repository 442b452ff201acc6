/*
 * Receives a page of server stickers for a grid fragment: a null result shows a non-cancelable
 * error dialog if the grid activity is running; otherwise the JSON goes to addStickers.
 */
package com.dalsarix.demo;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.handmark.pulltorefresh.library.C;

import org.json.JSONObject;

class StickerLoadCallback implements StickerLoader.Callback {

    final StickerGridFragment fragment;

    StickerLoadCallback(StickerGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickersLoaded( JSONObject jsonObject ) {
        if ( jsonObject == null ) {
            if ( StickerGridActivity.isRunning ) {
                int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                        android.R.style.Theme_DeviceDefault_Dialog :
                        android.R.style.Theme_Dialog;
                new AlertDialog.Builder( StickerGridActivity.context , style )
                        .setTitle( StickerGridActivity.context.getResources().getString(R.string.error ) )
                        .setMessage( StickerGridActivity.context.getResources().getString(R.string.something_wrong ) )
                        .setCancelable( false )
                        .setPositiveButton( StickerGridActivity.context.getResources().getString(R.string.ok ) , new DismissDialogListener( this ) )
                        .create()
                        .show();
            }
        } else {
            fragment.addStickers( jsonObject );
        }
        // Runs for both outcomes: it hides the indicators, sets the pull mode back to
        // PULL_FROM_END and clears loading, so the next loadMoreStickers call can send a request.
        // Without the reset, every later load would be ignored.
        fragment.loadingView.setVisibility( View.GONE );
        fragment.progressBar.setVisibility(View.GONE);
        fragment.pullToRefresh.h();
        fragment.pullToRefresh.setMode( C.a_2.PULL_FROM_END );
        fragment.loading = false;
    }
}
