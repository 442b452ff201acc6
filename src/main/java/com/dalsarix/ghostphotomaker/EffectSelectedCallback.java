/*
 * Passes the resource id of a chosen effect to GhostEffectActivity.onEffectResourceSelected and
 * ignores its list position.
 */
package com.dalsarix.ghostphotomaker;

class EffectSelectedCallback implements ResourceAdapter.OnEffectChosenListener {
    final GhostEffectActivity activity;

    EffectSelectedCallback(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChosen(int position, int id) {
        activity.onEffectResourceSelected(id);
    }
};
