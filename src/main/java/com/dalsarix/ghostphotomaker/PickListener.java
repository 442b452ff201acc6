package com.dalsarix.ghostphotomaker;

/**
 * Only the second argument is used, passed as the drawable id to addSticker.
 */
class PickListener implements ResourceAdapter.OnEffectChosenListener {
    final GhostEditor editor;

    PickListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onEffectChosen(int position, int id) {
        this.editor.addSticker(id);


    }
}
