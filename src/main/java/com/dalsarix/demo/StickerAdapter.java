/*
 * Binds each store grid cell to its sticker. A recycled cell view is reused when the grid supplies
 * one; otherwise a new one is inflated. The image path is chosen per sticker and handed to Glide.
 */
package com.dalsarix.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The store's grid cells. Each shows its sticker's saved file once downloaded, else its thumbnail
 * from the server.
 */
public class StickerAdapter extends ArrayAdapter<Sticker> {

    /**
     * Used both to inflate new cells and as the context for each Glide load.
     */
    private Context context;

    public StickerAdapter( Context context , ArrayList<Sticker> stickers ) {
        super( context , R.layout.sticker_grid_item , stickers );
        this.context = context;
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ) {
        if ( convertView == null ) {
            // The cell is inflated with attachToRoot false, because the grid adds the returned
            // view to itself.
            convertView = LayoutInflater.from( context ).inflate( R.layout.sticker_grid_item , parent , false );
        }
        Sticker sticker = getItem( position );
        // An empty saved path counts the same as null, so a row stored with "" still falls back to
        // the thumbnail.
        String path = sticker.getSavedPath() != null && !sticker.getSavedPath().isEmpty() ? sticker.getSavedPath() : sticker.getThumbnailPath();
        // Glide is asked again on every bind, so a reused cell's image view gets the new sticker's
        // request in place of its old one.
        Glide.with( context ).load( path ).into( (ImageView) convertView.findViewById( R.id.sticker_image ) );
        return convertView;
    }

}
