/*
 * Handles a tap in a store grid page. The sticker is taken from the fragment's adapter. Its file
 * is either returned to the calling activity, or the fragment's download task is started for it.
 */
package com.dalsarix.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tapped sticker whose file is already saved is returned at once; any other is downloaded first.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {

    final StickerGridFragment fragment;

    StickerItemClickListener(StickerGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
        Sticker sticker = fragment.adapter.getItem( position );
        String savedPath = sticker.getSavedPath();
        // The file must also still exist on disk, so a recorded path whose file is gone is
        // downloaded again.
        if ( savedPath != null && !savedPath.isEmpty() && new File( savedPath ).exists() ) {
            Intent data = new Intent();
            // Parsing a plain file path gives a uri without a scheme, whose path is that file
            // path.
            data.setData( Uri.parse( savedPath ) );
            // The result is set before finish so the caller receives it.
            fragment.getActivity().setResult( Activity.RESULT_OK , data );
            fragment.getActivity().finish();
        } else {
            fragment.new DownloadStickerTask( position , sticker ).execute();
        }
    }

}
