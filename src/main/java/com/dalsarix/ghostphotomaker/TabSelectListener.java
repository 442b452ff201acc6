package com.dalsarix.ghostphotomaker;

import com.dalsarix.demo.view.TabHost;

/**
 * Maps the tab index to an adapter: 0 eyes, 1 mouth, 2 head, 3 scar, 4 stickers, 5 user stickers.
 */
class TabSelectListener implements TabHost.OnTabSelectListener {
    final GhostEditor editor;

    TabSelectListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onTabSelected(int i, String str) {

        // The tab is marked first. An index outside 0 to 5 changes only this mark and keeps the
        // current adapter.
        this.editor.tabHost.setTabSelected(i);


        if (i == 0) {
            this.editor.stickerRecycler.setAdapter(this.editor.eyeAdapter);
        }
        if (i == 1)
            this.editor.stickerRecycler.setAdapter(this.editor.mouthAdapter);
        if (i == 2) {
            this.editor.stickerRecycler.setAdapter(this.editor.headAdapter);
        }
        if (i == 3) {
            this.editor.stickerRecycler.setAdapter(this.editor.scarAdapter);
        }
        if (i == 4) {
            this.editor.stickerRecycler.setAdapter(this.editor.stickerAdapter);
        }
        if (i == 5) {
            this.editor.stickerRecycler.setAdapter(this.editor.userStickerAdapter);
        }

    }
}
