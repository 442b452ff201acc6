/*
 * RecyclerView adapter that shows one Glide-loaded thumbnail per URI in the given list and reports
 * taps to a listener set through setOnEffectClickListener. Each view holder attaches an
 * ItemClickListener to its image, which calls back with the tapped item's position and URI.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    public Context context;
    /**
     * Stored as given, not copied; getItemCount and clicks read it each time.
     */
    List<Uri> uris;
    /**
     * Stays null until setOnEffectClickListener is called; item clicks read it directly.
     */
    OnEffectClickListener listener;

    public static interface OnEffectClickListener {
        public void onEffectClick(int position, Uri uri);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public EffectViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageView1);
            this.imageView.setOnClickListener(new ItemClickListener(this, EffectAdapter.this));
        }
    }

    public EffectAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // Loads the URI by its string form. A thumbnail at 10% size shows first, and no_image is
        // shown while loading and on error.
        Glide.with(context)
                .load(uris.get(position).toString())
                .thumbnail(0.1f)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);
    }
}
