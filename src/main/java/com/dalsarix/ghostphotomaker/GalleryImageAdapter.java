package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The gallery's grid: a square, centre-cropped thumbnail of each image uri. It works on the list
 * it is given, so removing an item from the adapter removes it from that list too.
 */
class GalleryImageAdapter extends ArrayAdapter<Uri> {

    GalleryImageAdapter(Context context, List<Uri> imageUris) {
        super(context, 0, imageUris);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new CustomSquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(getItem(position).toString()).into(imageView);
        return imageView;
    }
}
