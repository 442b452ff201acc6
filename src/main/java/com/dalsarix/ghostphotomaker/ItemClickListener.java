/*
 * Forwards an item tap to EffectAdapter's listener.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final EffectAdapter.EffectViewHolder viewHolder;
    final EffectAdapter adapter;

    ItemClickListener(EffectAdapter.EffectViewHolder viewHolder, EffectAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The reported position is the layout position plus one, while the URI comes from the
        // unshifted index; for example, the first item sends 1 together with uris.get(0).
        this.adapter.listener.onEffectClick(viewHolder.getLayoutPosition() + 1, this.adapter.uris.get(viewHolder.getLayoutPosition()));
    }
};
