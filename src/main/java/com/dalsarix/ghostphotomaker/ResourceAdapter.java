/*
 * Binds an array of drawable ids to RecyclerView rows inflated from effect_list_item. Each row's
 * image shows the id at its position, and a click on that image passes the holder's layout
 * position and the id at that index to the listener given to setOnItemClickListener.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists drawable resources by id, in the given order, and reports a tapped item's position and id.
 */
public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {
    int[] drawableIds;
    /**
     * Must be set before any item is clicked, because onClick calls it without a null check.
     */
    OnEffectChosenListener listener;

    public static interface OnEffectChosenListener {
        public void onEffectChosen(int position, int drawableId);
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ResourceViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageView1);
            this.imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position indexes drawableIds directly; for example, a tap on the first
            // row reports position 0 and drawableIds[0].
            int position = getLayoutPosition();
            listener.onEffectChosen(position, drawableIds[position]);
        }
    }

    /**
     * The context is not kept. The array reference is stored as given, so the caller's later
     * changes to it show on the next bind.
     */
    public ResourceAdapter(Context context, int[] drawableIds) {
        this.drawableIds = drawableIds;
    }

    public void setOnItemClickListener(OnEffectChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row view itself.
        return new ResourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        holder.imageView.setImageResource(drawableIds[position]);
    }
}
