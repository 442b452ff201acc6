/*
 * Handles the more button: it either reports that every item of the category is loaded, or shows
 * the loading indicators and asks the fragment for the next page.
 */
package com.dalsarix.demo;

import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.C;

class LoadMoreClickListener implements View.OnClickListener {

    final StickerGridFragment fragment;

    LoadMoreClickListener(StickerGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        // E.g. 15 loaded of a total of 15: a toast reports no more data and the button is hidden.
        if ( fragment.loadedCount >= fragment.totalItems ) {
            Toast.makeText( fragment.getActivity(), fragment.getResources().getString( R.string.no_more_data ), Toast.LENGTH_SHORT ).show();
            fragment.moreButton .setVisibility( View.GONE );
        } else {
            fragment.loadingView.setVisibility( View.VISIBLE );
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.pullToRefresh.a();
            fragment.pullToRefresh.setMode( C.a_2.DISABLED );
            fragment.loadMoreStickers();
        }
    }

}
