/*
 * When a tab is picked, marks it selected in the editor's tab host and swaps the adapter of the
 * single stickerRecycler list to match.
 */
package com.dalsarix.ghostphotomaker;

import com.dalsarix.demo.view.TabHost;

class TabSelectListener implements TabHost.OnTabSelectListener {
    final GhostEditor editor;

    TabSelectListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onTabSelected(int position, String tag) {

        this.editor.tabHost.setTabSelected(position);


        // Positions 0 to 5 map in order to eyeAdapter, mouthAdapter, headAdapter, scarAdapter,
        // stickerAdapter and userStickerAdapter. Any other position keeps the current adapter but
        // still marks the tab selected.
        if (position == 0) {
            this.editor.stickerRecycler.setAdapter(this.editor.eyeAdapter);
        }
        if (position == 1)
            this.editor.stickerRecycler.setAdapter(this.editor.mouthAdapter);
        if (position == 2) {
            this.editor.stickerRecycler.setAdapter(this.editor.headAdapter);
        }
        if (position == 3) {
            this.editor.stickerRecycler.setAdapter(this.editor.scarAdapter);
        }
        if (position == 4) {
            this.editor.stickerRecycler.setAdapter(this.editor.stickerAdapter);
        }
        if (position == 5) {
            this.editor.stickerRecycler.setAdapter(this.editor.userStickerAdapter);
        }

    }
}
